/*
 * Maps one row of TCE.DividaFlutuante: a year's floating-debt statement holding the previous
 * balance, registrations, write-offs and the following balance, each with two decimals. It can
 * optionally be linked to a Unidade Gestora. Every setter stores the new value and then announces
 * the old and new values through the changeSupport inherited from EntityTCE. Identity rests only
 * on the generated id, which equals and hashCode both use.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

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

import org.hibernate.validator.constraints.Range;

/**
 * Demonstrativo da dívida flutuante de um ano: saldo anterior, inscrição, baixa e saldo seguinte.
 */
@Entity
@Table(name = "DividaFlutuante", schema = "TCE")
public class DividaFlutuante extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database fills this on insert (IDENTITY strategy), so it stays null until the entity has
     * been persisted and flushed; there is no setter for it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_DividaFlutuante", nullable = false)
    private Integer idDividaFlutuante;

    /**
     * Only a range rule is declared, so null passes validation; any value that is set must lie
     * between 2000 and 2020, both ends included.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @Column(name = "dt_AnoReferencia")
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @Column(name = "dt_MesReferencia")
    private Short mesReferencia;

    /**
     * This is the only field here that is validated as required. A null fails with the message
     * above before the not-null column is ever reached.
     */
    @NotNull(message = "O ano do demonstrativo é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_AnoDemonstrativo", nullable = false)
    private Short ano;

    /**
     * Precision 23 with scale 2 leaves 21 digits before the decimal point, for example
     * 999999999999999999999.99 at most.
     */
    @Column(name = "vl_SaldoAnterior", precision = 23, scale = 2)
    private BigDecimal valorSaldoAnterior;

    @Column(name = "vl_Inscricao", precision = 23, scale = 2)
    private BigDecimal valorInscricao;

    @Column(name = "vl_Baixa", precision = 23, scale = 2)
    private BigDecimal valorBaixa;

    @Column(name = "vl_SaldoSeguinte", precision = 23, scale = 2)
    @Somar
    private BigDecimal valorSaldoSeguinte;

    /**
     * The link is optional, since there is no not-null rule, and lazily loaded, so reading it
     * needs an open persistence context.
     */
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora")
    @ManyToOne(fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public DividaFlutuante() {
    }

    public Integer getIdDividaFlutuante() {
        return idDividaFlutuante;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * The previous value is kept first because the assignment overwrites it, and the change event
     * needs both the old and the new value.
     */
    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        Short oldValue = this.ano;
        this.ano = ano;
        changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    // O ano do demonstrativo é o campo "ano" (nome usado no HQL do DividaFlutuanteController)
    public Short getAnoDemonstrativo() {
        return ano;
    }

    /**
     * Every unsaved instance hashes to 0, and the hash changes once the insert assigns the id, so
     * an instance kept in a hash-based collection across persisting lands in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return (getIdDividaFlutuante() != null ? getIdDividaFlutuante().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DividaFlutuante)) {
            return false;
        }
        DividaFlutuante other = (DividaFlutuante) object;
        return this.getIdDividaFlutuante() != null && this.getIdDividaFlutuante().equals(other.getIdDividaFlutuante());
    }

    /**
     * The text uses only the demonstrative year, so two statements of the same year print alike,
     * and a null year prints as "null".
     */
    @Override
    public String toString() {
        return "Dívida flutuante de " + getAno();
    }
}
