/*
 * Maps a managing unit's annual budget to the TCE.Orcamento table: the budget year, plus the
 * number and date of the annual budget law and of the guidelines law. Fields tagged
 * @AtributoSimples carry a character span and a field label for reading from a fixed-width text
 * row. montaIdentificadorRegistro cuts the year out of that same row to label it in messages.
 * getNamedQuery binds the year and unit of a given Orcamento into the Orcamento.naoDeveExistir
 * query, which counts stored budgets that share both values. Every setter forwards the old and new
 * values to changeSupport, which comes from EntityTCE.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Orçamento anual da Unidade Gestora: fundamentação legal (LOA e LDO).
 */
@Entity
@Table(name = "Orcamento", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Orcamento.naoDeveExistir", query = "select count(*) from Orcamento obj "
    + "where obj.ano = :ano and obj.unidadeGestora = :unidadeGestora")})
public class Orcamento extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this id on insert (IDENTITY), so it is null before then. It has no
    // setter, so only the JPA provider writes it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Orcamento", nullable = false)
    private Integer idOrcamento;

    // The bounds are inclusive: 2000 and 2020 pass, while 1999 or 2021 fail with this message.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // ano de exercício do orçamento
    @NotNull(message = "O ano do orçamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Ano do orçamento")
    private Short ano;

    // número/ano da Lei Orçamentária Anual (LOA)
    @NotNull(message = "O número da LOA é de preenchimento obrigatório.")
    @Length(max = 8, message = "O número da LOA deve ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_LeiAprovacao", nullable = false, length = 8)
    @AtributoSimples(inicio = 11, fim = 18, nomeCampo = "Número/ano da LOA")
    private String anoNumeroLeiAprovacao;

    // Counting both ends, the span 19 to 26 is eight positions. The LOA number's span 11 to 18 is
    // also eight positions, which matches its 8-character @Length. The spans in this class run
    // back to back from 7 to 42.
    @NotNull(message = "A data de aprovação da LOA é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_AprovacaoLei", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @AtributoSimples(inicio = 19, fim = 26, nomeCampo = "Data de aprovação da LOA")
    private Date dataAprovacaoLei;

    // número/ano da Lei de Diretrizes Orçamentárias (LDO)
    @NotNull(message = "O número da LDO é de preenchimento obrigatório.")
    @Length(max = 8, message = "O número da LDO deve ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_LeiDiretrizes", nullable = false, length = 8)
    @AtributoSimples(inicio = 27, fim = 34, nomeCampo = "Número/ano da LDO")
    private String anoNumeroLeiDiretrizes;

    // The span 35 to 42 is the last span mapped by this class. Positions 1 to 6 of the row belong
    // to no field here.
    @NotNull(message = "A data da LDO é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_LeiDiretrizes", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @AtributoSimples(inicio = 35, fim = 42, nomeCampo = "Data da LDO")
    private Date dataLeiDiretrizes;

    // This association is required and lazily fetched. It has no @AtributoSimples, so no row span
    // supplies it, yet @NotNull still demands it.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public Orcamento() {
    }

    public Integer getIdOrcamento() {
        return idOrcamento;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // The old value is read first so that listeners get both values. The same holds for each
    // setter in this class.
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

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public String getAnoNumeroLeiAprovacao() {
        return anoNumeroLeiAprovacao;
    }

    public void setAnoNumeroLeiAprovacao(String newValue) {
        String oldValue = this.anoNumeroLeiAprovacao;
        this.anoNumeroLeiAprovacao = newValue;
        changeSupport.firePropertyChange("anoNumeroLeiAprovacao", oldValue, newValue);
    }

    public Date getDataAprovacaoLei() {
        return dataAprovacaoLei;
    }

    public void setDataAprovacaoLei(Date newValue) {
        Date oldValue = this.dataAprovacaoLei;
        this.dataAprovacaoLei = newValue;
        changeSupport.firePropertyChange("dataAprovacaoLei", oldValue, newValue);
    }

    public String getAnoNumeroLeiDiretrizes() {
        return anoNumeroLeiDiretrizes;
    }

    public void setAnoNumeroLeiDiretrizes(String newValue) {
        String oldValue = this.anoNumeroLeiDiretrizes;
        this.anoNumeroLeiDiretrizes = newValue;
        changeSupport.firePropertyChange("anoNumeroLeiDiretrizes", oldValue, newValue);
    }

    public Date getDataLeiDiretrizes() {
        return dataLeiDiretrizes;
    }

    public void setDataLeiDiretrizes(Date newValue) {
        Date oldValue = this.dataLeiDiretrizes;
        this.dataLeiDiretrizes = newValue;
        changeSupport.firePropertyChange("dataLeiDiretrizes", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The result is the id's hash code, or 0 while the id is null.
        hash += (getIdOrcamento() != null ? getIdOrcamento().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Orcamento)) {
            return false;
        }
        Orcamento other = (Orcamento) object;
        // This returns false when only this id is null, or when this id is set and differs from
        // the other. When both ids are null it falls through to true, so two unsaved budgets
        // compare equal.
        if ((this.getIdOrcamento() == null && other.getIdOrcamento() != null) || (this.getIdOrcamento() != null && !this.getIdOrcamento().equals(other.getIdOrcamento()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A new instance renders as "Orçamento null (LOA null)". Building this string reads only
        // plain fields and never touches the lazy unit.
        return "Orçamento " + getAno() + " (LOA " + getAnoNumeroLeiAprovacao() + ")";
    }

    // The key values are read from obj, not from this, so any Orcamento instance can build the
    // check for another. Passing an obj of another type makes the cast throw ClassCastException.
    // The query is returned unexecuted, and it yields a single count of stored budgets with the
    // same year and unit.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Orcamento entity = (Orcamento) obj;
        Query q = em.createNamedQuery("Orcamento.naoDeveExistir");
        q.setParameter("ano", entity.getAno());
        q.setParameter("unidadeGestora", entity.getUnidadeGestora());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 10) takes the 7th to 10th characters, the same four positions that
            // @AtributoSimples assigns to ano as inicio 7, fim 10.
            return " Id: Ano do orçamento " + row.substring(6, 10);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
