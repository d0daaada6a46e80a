/*
 * Maps one conciliation entry of a monthly balance to TCE.ConciliacaoBancaria, linking it to a
 * SaldoMensal, a conciliation type and a management unit for a reference month and year, and
 * holding the amount with two decimals. Every setter stores the new value and then reports the
 * property name with the old and new values through the inherited changeSupport, so listeners
 * bound to the entity see each change. Identity comes only from the database-generated id, and
 * toString builds a short label from the optional description and the amount.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Lançamento de conciliação bancária de um saldo mensal (tabela TCE.CONCILIACAOBANCARIA). O tipo 1 é o saldo
 * conforme extrato bancário; os tipos 4 e 5 diminuem o saldo no relatório de saldo mensal.
 */
@Entity
@Table(name = "ConciliacaoBancaria", schema = "TCE")
public class ConciliacaoBancaria extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ConBancaria", nullable = false)
    private Integer idConBancaria;

    /**
     * Years 2000 through 2020 inclusive pass; the range is checked by bean validation, not by the
     * setter, so an out-of-range year can be held in memory until validation runs.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * Month 13 is accepted here besides 1 to 12.
     */
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * Required at three levels: bean validation, the JPA optional flag and the non-null join
     * column. The balance is fetched lazily, on first access rather than with the entry.
     */
    @NotNull(message = "O saldo mensal é de preenchimento obrigatório.")
    @JoinColumn(name = "id_SaldoMensal", referencedColumnName = "id_SaldoMensal", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SaldoMensal saldoMensal;

    @NotNull(message = "O tipo da conciliação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoConciliacao", referencedColumnName = "id_TipoConciliacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoConciliacao tipoConciliacao;

    /**
     * Precision 23 with scale 2 leaves 21 integer digits and two decimals for the amount.
     */
    @NotNull(message = "O valor da conciliação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Conciliado", nullable = false, precision = 23, scale = 2)
    private BigDecimal valor;

    /**
     * The only optional text; a null or blank description is left out of toString.
     */
    @Length(max = 255, message = "A descrição da conciliação deve ter no máximo 255 caracteres.")
    @Column(name = "de_Conciliacao", length = 255)
    private String descricao;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public ConciliacaoBancaria() {
    }

    /**
     * No setter exists for the id: JPA reads and writes it through the annotated field, and the
     * identity column assigns it on insert.
     */
    public Integer getIdConBancaria() {
        return idConBancaria;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        // The old value is captured before the assignment so the event can carry both; the event
        // fires after the field already holds the new value, so a listener calling the getter sees
        // the new one.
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

    public SaldoMensal getSaldoMensal() {
        return saldoMensal;
    }

    public void setSaldoMensal(SaldoMensal newValue) {
        SaldoMensal oldValue = this.saldoMensal;
        this.saldoMensal = newValue;
        changeSupport.firePropertyChange("saldoMensal", oldValue, newValue);
    }

    public TipoConciliacao getTipoConciliacao() {
        return tipoConciliacao;
    }

    public void setTipoConciliacao(TipoConciliacao newValue) {
        TipoConciliacao oldValue = this.tipoConciliacao;
        this.tipoConciliacao = newValue;
        changeSupport.firePropertyChange("tipoConciliacao", oldValue, newValue);
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal newValue) {
        BigDecimal oldValue = this.valor;
        this.valor = newValue;
        changeSupport.firePropertyChange("valor", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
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
        // Saved entries hash by id; every unsaved entry hashes to 0.
        hash += (getIdConBancaria() != null ? getIdConBancaria().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ConciliacaoBancaria)) {
            return false;
        }
        ConciliacaoBancaria other = (ConciliacaoBancaria) object;
        // Equality follows the id only: two unsaved entries (both ids null) compare equal, and a
        // saved one never equals an unsaved one.
        if ((this.getIdConBancaria() == null && other.getIdConBancaria() != null) || (this.getIdConBancaria() != null && !this.getIdConBancaria().equals(other.getIdConBancaria()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: description "Tarifa" and amount 10.50 give "Tarifa - R$ 10.50"; a description
        // of only spaces gives "R$ 10.50".
        return ((this.getDescricao() != null && !this.getDescricao().trim().equals("")) ? this.getDescricao() + " - " : "") + "R$ " + this.getValor();
    }
}
