/*
 * Maps one reinforcement of a commitment to a row of TCE.EmpenhoReforco, linked many-to-one to its
 * Empenho. The reference year, the month and the commitment have setters that notify listeners
 * through the inherited changeSupport. The id, number, date and value have only getters, so the
 * persistence provider fills them by reading the annotated fields directly. Equality and hashing
 * both rest on the generated id, and toString adds the commitment number when a commitment is set.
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
 * Reforço de empenho (tabela EmpenhoReforco).
 */
@Entity
@Table(name = "EmpenhoReforco", schema = "TCE")
public class ReforcoEmpenho extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates the id on insert (IDENTITY), so it stays null until the row is
     * flushed; hashCode and equals depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_EmpenhoReforco", nullable = false)
    private Integer idEmpenhoReforco;

    /**
     * Bean validation accepts only 2000 to 2020 inclusive, so 2021 fails with the range message
     * and null fails the NotNull check.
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
     * Loaded lazily; toString reaches into it to read the commitment number.
     */
    @NotNull(message = "O empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Empenhos", referencedColumnName = "id_Empenhos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empenho empenho;

    @NotNull(message = "O número do reforço é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Reforco", nullable = false)
    private Integer numeroReforco;

    @NotNull(message = "A data do reforço é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Reforco", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataReforco;

    /**
     * Stored with 23 digits of precision, two after the decimal point, as in 1234.50.
     */
    @NotNull(message = "O valor do reforço é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Reforco", nullable = false, precision = 23, scale = 2)
    @Somar
    private BigDecimal valorReforco;

    public ReforcoEmpenho() {
    }

    public Integer getIdEmpenhoReforco() {
        return idEmpenhoReforco;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * Keeps the previous year so the change event can carry both the old and the new value.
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

    public Empenho getEmpenho() {
        return empenho;
    }

    public void setEmpenho(Empenho empenho) {
        Empenho oldValue = this.empenho;
        this.empenho = empenho;
        changeSupport.firePropertyChange("empenho", oldValue, empenho);
    }

    public Integer getNumeroReforco() {
        return numeroReforco;
    }

    public Date getDataReforco() {
        return dataReforco;
    }

    public BigDecimal getValorReforco() {
        return valorReforco;
    }

    @Override
    public int hashCode() {
        // An instance without an id hashes to 0; once the id is generated, the hash becomes the
        // id's own hash.
        return (getIdEmpenhoReforco() != null ? getIdEmpenhoReforco().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReforcoEmpenho)) {
            return false;
        }
        ReforcoEmpenho other = (ReforcoEmpenho) object;
        // With ids 5 and 5 this gives true; with 5 and null it gives false, because
        // Integer.equals(null) is false.
        return this.getIdEmpenhoReforco() != null && this.getIdEmpenhoReforco().equals(other.getIdEmpenhoReforco());
    }

    @Override
    public String toString() {
        // When no commitment is set, only the reinforcement number is printed, as in "No. Reforço:
        // 3".
        return "No. Reforço: " + getNumeroReforco()
                + (getEmpenho() != null ? " No. Empenho: " + getEmpenho().getNumeroEmpenho() : "");
    }
}
