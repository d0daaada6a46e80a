/*
 * Maps one row of TCE.SaldoInicial: an opening balance for a bank account (CadastroConta) and a
 * managing unit (UnidadeGestora) in a given reference month and year. Every setter first stores
 * the new value and then reports the old and new values through the inherited changeSupport. The
 * database generates the id, and equals and hashCode depend only on that id.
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

import org.hibernate.validator.constraints.Range;

/**
 * Saldo de uma conta bancária no início da prestação de contas (mês inicial da UG), tabela TCE.SALDOINICIAL.
 */
@Entity
@Table(name = "SaldoInicial", schema = "TCE")
public class SaldoInicial extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The identity column fills this on insert. There is no setter, so the id stays null until the
     * row has been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_SaldoInicial", nullable = false)
    private Integer idSaldoInicial;

    /**
     * Range is inclusive, so 2000 and 2020 pass and 2021 fails once Bean Validation runs. NotNull
     * covers the null case, which Range alone does not reject.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * The range accepts 1 through 13, one value more than the 1 to 12 that TransferenciaConcedida
     * allows for its month.
     */
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * This is a lazy many-to-one: the account row is only read when it is first accessed. optional
     * = false and nullable = false make the join column mandatory on both the mapping side and the
     * schema side.
     */
    @NotNull(message = "A conta bancária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CadastroContas", referencedColumnName = "id_CadastroContas", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CadastroConta cadastroConta;

    /**
     * precision 23 with scale 2 allows up to 21 digits before the decimal point and 2 after it, so
     * 1500.5 is stored in the column as 1500.50.
     */
    @NotNull(message = "O valor do saldo é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Saldo", nullable = false, precision = 23, scale = 2)
    private BigDecimal valorSaldo;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public SaldoInicial() {
    }

    public Integer getIdSaldoInicial() {
        return idSaldoInicial;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * The field is assigned before the event fires, so a listener that calls the getter inside its
     * handler already sees the new value. The same order applies in every setter of this class.
     */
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

    public CadastroConta getCadastroConta() {
        return cadastroConta;
    }

    public void setCadastroConta(CadastroConta newValue) {
        CadastroConta oldValue = this.cadastroConta;
        this.cadastroConta = newValue;
        changeSupport.firePropertyChange("cadastroConta", oldValue, newValue);
    }

    public BigDecimal getValorSaldo() {
        return valorSaldo;
    }

    public void setValorSaldo(BigDecimal newValue) {
        BigDecimal oldValue = this.valorSaldo;
        this.valorSaldo = newValue;
        changeSupport.firePropertyChange("valorSaldo", oldValue, newValue);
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
        // Every unsaved instance hashes to 0. After the id is assigned, the hash becomes the id's
        // hash, so an instance added to a hash-based collection before saving is stored under its
        // old hash.
        int hash = 0;
        hash += (getIdSaldoInicial() != null ? getIdSaldoInicial().hashCode() : 0);
        return hash;
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SaldoInicial)) {
            return false;
        }
        SaldoInicial other = (SaldoInicial) object;
        if (this.getIdSaldoInicial() == null || !this.getIdSaldoInicial().equals(other.getIdSaldoInicial())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The result looks like "Saldo inicial de 3/2019: 1200.00". Null fields print as "null",
        // and no lazy association is touched.
        return "Saldo inicial de " + this.getMesReferencia() + "/" + this.getAnoReferencia() + ": " + this.getValorSaldo();
    }
}
