/*
 * Persists the cancellation of an inscribed remainder payable: a required link to its
 * RestoInscrito, the cancellation timestamp, the amount and the reference period. Its fields carry
 * no file-position annotations; values arrive through setters, each of which fires a property
 * change with the old and new value through the inherited changeSupport. equals and hashCode rest
 * on the generated id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Cancelamento de resto a pagar.
 */
@Entity
@Table(name = "CancelamentoResto", schema = "TCE")
public class CancelamentoResto extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CancelamentoResto", nullable = false)
    private Integer idCancelamentoResto;

    /**
     * Reference year, validated to 2000..2020 inclusive.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * Reference month, validated to 1..12.
     */
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * Required, lazily loaded link to the remainder being cancelled. toString reads its
     * numeroEmpenho.
     */
    @NotNull(message = "O resto inscrito é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RestosInscritos", referencedColumnName = "id_RestosInscritos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RestoInscrito restoInscrito;

    /**
     * Mapped as TIMESTAMP, so the time of day is kept along with the date.
     */
    @NotNull(message = "A data do cancelamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Cancelamento", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date data;

    @NotNull(message = "O valor do cancelamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_CancelResto", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valor;

    public CancelamentoResto() {
    }

    public Integer getIdCancelamentoResto() {
        return idCancelamentoResto;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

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

    public RestoInscrito getRestoInscrito() {
        return restoInscrito;
    }

    public void setRestoInscrito(RestoInscrito restoInscrito) {
        RestoInscrito oldValue = this.restoInscrito;
        this.restoInscrito = restoInscrito;
        changeSupport.firePropertyChange("restoInscrito", oldValue, restoInscrito);
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        Date oldValue = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        BigDecimal oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    @Override
    public int hashCode() {
        // Unsaved instances hash to 0. Because equality below also rests on the id, equal objects
        // always share a hash.
        return (getIdCancelamentoResto() != null ? getIdCancelamentoResto().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CancelamentoResto)) {
            return false;
        }
        CancelamentoResto other = (CancelamentoResto) object;
        return this.getIdCancelamentoResto() != null && this.getIdCancelamentoResto().equals(other.getIdCancelamentoResto());
    }

    @Override
    public String toString() {
        // The prefix appears only when a remainder is linked. Empenho 123 with value 50.00 gives
        // "No. Empenho: 123 Valor: 50.00"; without a link the result is just "Valor: 50.00".
        return (getRestoInscrito() != null ? "No. Empenho: " + getRestoInscrito().getNumeroEmpenho() + " " : "")
                + "Valor: " + getValor();
    }
}
