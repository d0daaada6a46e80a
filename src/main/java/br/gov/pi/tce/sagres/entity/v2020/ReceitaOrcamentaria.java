/*
 * Holds one monthly revenue posting or reversal for a UG revenue code, read from a fixed-width
 * text row and stored in TCE.ReceitaOrcamentaria. Transient key fields taken from the row (revenue
 * number, source code and UG adm number) name their related entities through importacao
 * annotations. The posting type is mapped from a single column straight onto the association
 * field. inicializaTransientes refills the transient keys from loaded associations, and
 * getNamedQuery binds the full key (revenue, type, source, UG adm, year and month) to a count over
 * stored rows. montaIdentificadorRegistro builds a label from a raw row for messages.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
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
 * Lançamento mensal (ou estorno) de receita orçamentária arrecadada, por código de receita da UG.
 */
@Entity
@Table(name = "ReceitaOrcamentaria", schema = "TCE")
@NamedQueries({@NamedQuery(name = "ReceitaOrcamentaria.naoDeveExistir", query = "select count(*) from ReceitaOrcamentaria obj "
    + "where obj.relacionamentoReceitaOrcamentaria = :relacionamentoReceitaOrcamentaria and obj.tipoReceitaLancada = :tipoReceitaLancada "
    + "and (obj.relacionamentoFonteRecurso = :relacionamentoFonteRecurso or (obj.relacionamentoFonteRecurso is null and :relacionamentoFonteRecurso is null)) "
    + "and (obj.unidadeGestoraAdm = :unidadeGestoraAdm or (obj.unidadeGestoraAdm is null and :unidadeGestoraAdm is null)) "
    + "and obj.anoReferencia = :anoReferencia and obj.mesReferencia = :mesReferencia")})
public class ReceitaOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Database-generated on insert and null before then; equals and hashCode rely on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ReceitaOrcamentaria", nullable = false)
    private Integer idReceitaOrcamentaria;

    // Accepted range is 2000 to 2020. It is set by its setter rather than from the row, and it is
    // part of the duplicate key together with the month.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Bound in the duplicate query, so the same revenue, type, source and UG adm may be stored
    // once for each month.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @NotNull(message = "A receita orçamentária da UG é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelReceitaOrcamentaria", referencedColumnName = "id_RelReceitaOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoReceitaOrcamentaria relacionamentoReceitaOrcamentaria;

    // Spans columns 7 to 17, eleven characters, the span that substring(6, 17) reads below. No
    // transient year key targets the revenue link here, unlike the forecast record.
    @Transient
    @AtributoChave(inicio = 7, fim = 17, classeAlvo = RelacionamentoReceitaOrcamentaria.class, mapeamento = "numeroReceitaOrcamentariaUG", nomeCampo = "Código da receita orçamentária da UG")
    private String numeroReceitaOrcamentariaUG;

    // Reads the single column 18, with Short as the parameter type, and matches it against the
    // numero property of TipoReceitaLancada. nomeCampo gives 1 as a posting and 2 as a reversal.
    @NotNull(message = "O tipo do lançamento da receita é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoReceitaLancada", referencedColumnName = "id_TipoReceitaLancada", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 18, fim = 18, classeAlvo = TipoReceitaLancada.class, mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Tipo do registro (1 lançamento, 2 estorno)")
    private TipoReceitaLancada tipoReceitaLancada;

    // Spans columns 19 to 34, sixteen characters, and is stored with scale 2.
    @NotNull(message = "O valor do lançamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_LancamentoOrc", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 19, fim = 34, nomeCampo = "Valor do lançamento")
    @Somar
    private BigDecimal valorLancamento;

    // Nullable. The duplicate query compares it null-safely, so a posting without a source
    // collides only with stored postings that also have no source.
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    // Spans columns 35 to 40, six characters.
    @Transient
    @AtributoChave(inicio = 35, fim = 40, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Código da fonte de recurso")
    private String codigoFonteRecursoUG;

    // Also nullable and compared null-safely in the duplicate query; its key comes from
    // numeroUGAdm in columns 41 to 46.
    @JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestoraAdm")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private UnidadeGestoraAdm unidadeGestoraAdm;

    @Transient
    @AtributoChave(inicio = 41, fim = 46, classeAlvo = UnidadeGestoraAdm.class, mapeamento = "numeroUGAdm", nomeCampo = "Número da unidade gestora")
    private String numeroUGAdm;

    public ReceitaOrcamentaria() {
    }

    public Integer getIdReceitaOrcamentaria() {
        return idReceitaOrcamentaria;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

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

    public TipoReceitaLancada getTipoReceitaLancada() {
        return tipoReceitaLancada;
    }

    public void setTipoReceitaLancada(TipoReceitaLancada newValue) {
        TipoReceitaLancada oldValue = this.tipoReceitaLancada;
        this.tipoReceitaLancada = newValue;
        changeSupport.firePropertyChange("tipoReceitaLancada", oldValue, newValue);
    }

    public BigDecimal getValorLancamento() {
        return valorLancamento;
    }

    public void setValorLancamento(BigDecimal newValue) {
        BigDecimal oldValue = this.valorLancamento;
        this.valorLancamento = newValue;
        changeSupport.firePropertyChange("valorLancamento", oldValue, newValue);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso newValue) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = newValue;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, newValue);
    }

    public UnidadeGestoraAdm getUnidadeGestoraAdm() {
        return unidadeGestoraAdm;
    }

    public void setUnidadeGestoraAdm(UnidadeGestoraAdm newValue) {
        UnidadeGestoraAdm oldValue = this.unidadeGestoraAdm;
        this.unidadeGestoraAdm = newValue;
        changeSupport.firePropertyChange("unidadeGestoraAdm", oldValue, newValue);
    }

    public String getNumeroReceitaOrcamentariaUG() {
        return numeroReceitaOrcamentariaUG;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash while the id is null, so the value changes once the id is
        // generated.
        return (getIdReceitaOrcamentaria() != null ? getIdReceitaOrcamentaria().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReceitaOrcamentaria)) {
            return false;
        }
        ReceitaOrcamentaria other = (ReceitaOrcamentaria) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdReceitaOrcamentaria() == null || other.getIdReceitaOrcamentaria() == null) {
            return false;
        }
        return this.getIdReceitaOrcamentaria().equals(other.getIdReceitaOrcamentaria());
    }

    @Override
    public String toString() {
        // Shows an empty revenue number when the association is null.
        return "Receita: " + (getRelacionamentoReceitaOrcamentaria() != null ? getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG() : "") + " Valor: " + getValorLancamento() + " Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
    }

    // Casts obj, which must be a ReceitaOrcamentaria, and binds all six named parameters. A null
    // source or UG adm still matches stored nulls through the is-null branches, but a null
    // revenue, type, year or month makes its equality unknown, so no stored row matches.
    public Query getNamedQuery(Object obj, EntityManager em) {
        ReceitaOrcamentaria entity = (ReceitaOrcamentaria) obj;
        Query q = em.createNamedQuery("ReceitaOrcamentaria.naoDeveExistir");
        q.setParameter("relacionamentoReceitaOrcamentaria", entity.getRelacionamentoReceitaOrcamentaria());
        q.setParameter("tipoReceitaLancada", entity.getTipoReceitaLancada());
        q.setParameter("relacionamentoFonteRecurso", entity.getRelacionamentoFonteRecurso());
        q.setParameter("unidadeGestoraAdm", entity.getUnidadeGestoraAdm());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // Refills the three transient keys from the loaded associations and skips any association that
    // is null. The posting type has no transient key because its mapping annotation sits on the
    // association field itself.
    public void inicializaTransientes() {
        if (relacionamentoReceitaOrcamentaria != null) {
            numeroReceitaOrcamentariaUG = relacionamentoReceitaOrcamentaria.getNumeroReceitaOrcamentariaUG();
        }
        if (relacionamentoFonteRecurso != null) {
            codigoFonteRecursoUG = relacionamentoFonteRecurso.getCodigoFonteRecursoUG();
        }
        if (unidadeGestoraAdm != null) {
            numeroUGAdm = unidadeGestoraAdm.getNumeroUGAdm();
        }
    }

    // Labels the row with columns 7 to 17 and column 18. A null row, or one shorter than 18
    // characters, makes substring throw; the exception is caught and the whole line is returned in
    // brackets.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Código da receita da UG " + row.substring(6, 17) + ", Tipo do registro " + row.substring(17, 18);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
