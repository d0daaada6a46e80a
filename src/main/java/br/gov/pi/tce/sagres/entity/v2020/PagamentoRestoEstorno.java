/*
 * Maps one reversal of a payment of a RestoInscrito to the TCE.PagamentoRestoEstorno table. It
 * holds the reference year and month, the reversal number, date, value and description. Every one
 * of these is required by validation, and valorEstorno is the only field marked @Somar. Unlike the
 * payment entities, none of its fields declares a column range, and it has no count query or row
 * label. Setters store the value and report the old and new values through changeSupport; equality
 * and hashing depend only on the generated id.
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

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Estorno de pagamento de resto a pagar.
 */
@Entity
@Table(name = "PagamentoRestoEstorno", schema = "TCE")
public class PagamentoRestoEstorno extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database identity column on insert, so it is null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_PagamentoRestoEstorno", nullable = false)
    private Integer idPagamentoRestoEstorno;

    /**
     * Validation accepts only 2000 through 2020.
     */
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

    /**
     * Required and fetched lazily; toString reads its empenho number.
     */
    @NotNull(message = "O resto inscrito é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RestosInscritos", referencedColumnName = "id_RestosInscritos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RestoInscrito restoInscrito;

    /**
     * Kept as an Integer, while payment installments use a String numeroParcela.
     */
    @NotNull(message = "O número do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Estorno", nullable = false)
    private Integer numeroEstorno;

    @NotNull(message = "A data do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Estorno", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEstorno;

    /**
     * Required, with up to 23 digits and 2 decimal places in the column.
     */
    @NotNull(message = "O valor do estorno é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Estorno", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorEstorno;

    /**
     * NotNull rejects null but, unlike NotEmpty, accepts an empty string. Length caps the text at
     * 255 characters, the same as the column.
     */
    @NotNull(message = "A descrição do estorno é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição do estorno deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Estorno", nullable = false, length = 255)
    private String descricao;

    public PagamentoRestoEstorno() {
    }

    public Integer getIdPagamentoRestoEstorno() {
        return idPagamentoRestoEstorno;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * Stores the value, then reports the old and new values through changeSupport. The other
     * setters follow this pattern.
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

    public RestoInscrito getRestoInscrito() {
        return restoInscrito;
    }

    public void setRestoInscrito(RestoInscrito restoInscrito) {
        RestoInscrito oldValue = this.restoInscrito;
        this.restoInscrito = restoInscrito;
        changeSupport.firePropertyChange("restoInscrito", oldValue, restoInscrito);
    }

    public Integer getNumeroEstorno() {
        return numeroEstorno;
    }

    public void setNumeroEstorno(Integer numeroEstorno) {
        Integer oldValue = this.numeroEstorno;
        this.numeroEstorno = numeroEstorno;
        changeSupport.firePropertyChange("numeroEstorno", oldValue, numeroEstorno);
    }

    public Date getDataEstorno() {
        return dataEstorno;
    }

    public void setDataEstorno(Date dataEstorno) {
        Date oldValue = this.dataEstorno;
        this.dataEstorno = dataEstorno;
        changeSupport.firePropertyChange("dataEstorno", oldValue, dataEstorno);
    }

    public BigDecimal getValorEstorno() {
        return valorEstorno;
    }

    public void setValorEstorno(BigDecimal valorEstorno) {
        BigDecimal oldValue = this.valorEstorno;
        this.valorEstorno = valorEstorno;
        changeSupport.firePropertyChange("valorEstorno", oldValue, valorEstorno);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    @Override
    public int hashCode() {
        // Unsaved instances all hash to 0, and the hash changes once an id is assigned.
        return (getIdPagamentoRestoEstorno() != null ? getIdPagamentoRestoEstorno().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PagamentoRestoEstorno)) {
            return false;
        }
        PagamentoRestoEstorno other = (PagamentoRestoEstorno) object;
        return this.getIdPagamentoRestoEstorno() != null && this.getIdPagamentoRestoEstorno().equals(other.getIdPagamentoRestoEstorno());
    }

    @Override
    public String toString() {
        // With no restoInscrito, only the reversal number is shown. Otherwise the empenho number
        // is appended, which may load the lazy association.
        return "No. Estorno: " + getNumeroEstorno()
                + (getRestoInscrito() != null ? " No. Empenho: " + getRestoInscrito().getNumeroEmpenho() : "");
    }
}
