/*
 * Holds one budgeted revenue amount for a UG revenue code, read from a fixed-width text row and
 * stored in TCE.PrevisaoReceita. Annotations from the importacao package map row columns either to
 * stored values or to transient key fields: year, revenue number and source code. Those key fields
 * name RelacionamentoReceitaOrcamentaria and RelacionamentoFonteRecurso as target classes, and
 * inicializaTransientes fills the same fields back from loaded associations. getNamedQuery binds
 * this record's revenue, source and year to a count over stored rows. montaIdentificadorRegistro
 * labels a raw row for messages, and equals and hashCode depend on the generated id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Receita prevista (fixada no orçamento) por código de receita da UG.
 */
@Entity
@Table(name = "PrevisaoReceita", schema = "TCE")
@NamedQueries({@NamedQuery(name = "PrevisaoReceita.naoDeveExistir", query = "select count(*) from PrevisaoReceita obj "
    + "where obj.relacionamentoReceitaOrcamentaria = :relacionamentoReceitaOrcamentaria "
    + "and (obj.relacionamentoFonteRecurso = :relacionamentoFonteRecurso or (obj.relacionamentoFonteRecurso is null and :relacionamentoFonteRecurso is null)) "
    + "and obj.anoReferencia = :anoReferencia")})
public class PrevisaoReceita extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Generated by the database on insert (IDENTITY), so it is null on a new instance until it is
    // persisted; equals and hashCode change behaviour at that point.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_PrevisaoReceita", nullable = false)
    private Integer idPrevisaoReceita;

    // Accepted range is 2000 to 2020. There is no import annotation here, so it is set through
    // setAnoReferencia rather than from the row, and it is part of the duplicate key.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Not bound in the naoDeveExistir query, so two forecasts that differ only in month count as
    // the same record.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // The two transient fields below name this class as classeAlvo, with mappings anoReferencia
    // and numeroReceitaOrcamentariaUG, the same two properties inicializaTransientes copies from
    // it.
    @NotNull(message = "A receita orçamentária da UG é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelReceitaOrcamentaria", referencedColumnName = "id_RelReceitaOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoReceitaOrcamentaria relacionamentoReceitaOrcamentaria;

    // Transient, so never stored; it spans row columns 7 to 10, four characters.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = RelacionamentoReceitaOrcamentaria.class, mapeamento = "anoReferencia", nomeCampo = "Ano da receita")
    private Short ano;

    // Spans columns 11 to 21, eleven characters. montaIdentificadorRegistro reads the same span
    // with substring(10, 21), which matches inicio and fim read as one-based and inclusive.
    @Transient
    @AtributoChave(inicio = 11, fim = 21, classeAlvo = RelacionamentoReceitaOrcamentaria.class, mapeamento = "numeroReceitaOrcamentariaUG", nomeCampo = "Código da receita orçamentária da UG")
    private String numeroReceitaOrcamentariaUG;

    // Spans columns 22 to 37, sixteen characters, and is stored with precision 23 and scale 2.
    @NotNull(message = "O valor previsto é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Previsto", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 22, fim = 37, nomeCampo = "Valor previsto")
    @Somar
    private BigDecimal valorPrevisto;

    // Optional, since the join column is nullable. The duplicate query matches a null source only
    // against stored rows whose source is also null.
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    // Spans columns 38 to 43, six characters, the span that substring(37, 43) reads in
    // montaIdentificadorRegistro.
    @Transient
    @AtributoChave(inicio = 38, fim = 43, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Código da fonte de recurso")
    private String codigoFonteRecursoUG;

    public PrevisaoReceita() {
    }

    public Integer getIdPrevisaoReceita() {
        return idPrevisaoReceita;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter stores the new value, then fires a change event carrying the old and new values
    // under the property name, which must match the field name.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public RelacionamentoReceitaOrcamentaria getRelacionamentoReceitaOrcamentaria() {
        return relacionamentoReceitaOrcamentaria;
    }

    public void setRelacionamentoReceitaOrcamentaria(RelacionamentoReceitaOrcamentaria newValue) {
        RelacionamentoReceitaOrcamentaria oldValue = this.relacionamentoReceitaOrcamentaria;
        this.relacionamentoReceitaOrcamentaria = newValue;
        changeSupport.firePropertyChange("relacionamentoReceitaOrcamentaria", oldValue, newValue);
    }

    public BigDecimal getValorPrevisto() {
        return valorPrevisto;
    }

    public void setValorPrevisto(BigDecimal newValue) {
        BigDecimal oldValue = this.valorPrevisto;
        this.valorPrevisto = newValue;
        changeSupport.firePropertyChange("valorPrevisto", oldValue, newValue);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso newValue) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = newValue;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, newValue);
    }

    public Short getAno() {
        return ano;
    }

    public String getNumeroReceitaOrcamentariaUG() {
        return numeroReceitaOrcamentariaUG;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash while the id is null, so the hash changes once the database
        // assigns the id.
        return (getIdPrevisaoReceita() != null ? getIdPrevisaoReceita().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PrevisaoReceita)) {
            return false;
        }
        PrevisaoReceita other = (PrevisaoReceita) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdPrevisaoReceita() == null || other.getIdPrevisaoReceita() == null) {
            return false;
        }
        return this.getIdPrevisaoReceita().equals(other.getIdPrevisaoReceita());
    }

    @Override
    public String toString() {
        // Prints an empty revenue number when the association is null; an unset value, month or
        // year prints as null.
        return "Receita: " + (getRelacionamentoReceitaOrcamentaria() != null ? getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG() : "") + " Valor previsto: " + getValorPrevisto() + " Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
    }

    // Ignores this instance and casts obj, so passing anything other than a PrevisaoReceita throws
    // ClassCastException. The query counts stored rows with the same revenue link, source and
    // reference year, and its OR branch lets two null sources match.
    public Query getNamedQuery(Object obj, EntityManager em) {
        PrevisaoReceita entity = (PrevisaoReceita) obj;
        Query q = em.createNamedQuery("PrevisaoReceita.naoDeveExistir");
        q.setParameter("relacionamentoReceitaOrcamentaria", entity.getRelacionamentoReceitaOrcamentaria());
        q.setParameter("relacionamentoFonteRecurso", entity.getRelacionamentoFonteRecurso());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        return q;
    }

    // Copies key codes from the associations into the transient fields, so they hold what the row
    // columns would. A null association leaves its fields as they were, and reading these lazy
    // associations may need an open persistence context.
    public void inicializaTransientes() {
        if (relacionamentoReceitaOrcamentaria != null) {
            ano = relacionamentoReceitaOrcamentaria.getAnoReferencia();
            numeroReceitaOrcamentariaUG = relacionamentoReceitaOrcamentaria.getNumeroReceitaOrcamentariaUG();
        }
        if (relacionamentoFonteRecurso != null) {
            codigoFonteRecursoUG = relacionamentoFonteRecurso.getCodigoFonteRecursoUG();
        }
    }

    // Labels the row with columns 11 to 21 and 38 to 43. A row shorter than 43 characters, for
    // example one of 30, makes substring throw, and so does a null row; both are caught and the
    // whole line is shown instead.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Código da receita da UG " + row.substring(10, 21) + ", Fonte de recurso " + row.substring(37, 43);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
