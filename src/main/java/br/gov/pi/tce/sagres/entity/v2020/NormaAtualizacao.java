/*
 * Maps a norm that authorizes budget updates to the TCE.NormaAtualizacao table. It holds the
 * norm's own year, number and date, the number of the law behind it, an optional type, the
 * required managing unit, and the reference month and year. Every setter records the new value and
 * then sends the old and new value to changeSupport, which comes from EntityTCE. equals and
 * hashCode depend only on the generated id, and toString joins the number and year.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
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
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Norma (decreto, lei...) que autoriza as atualizações orçamentárias.
 */
@Entity
@Table(name = "NormaAtualizacao", schema = "TCE")
public class NormaAtualizacao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves this id null until the row is inserted. No setter exists, so only
     * the JPA provider fills it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_NormaAtualizacao", nullable = false)
    private Integer idNormaAtualizacao;

    /**
     * The range is inclusive: any year from 2000 through 2020 passes, and anything outside it
     * fails with this message.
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

    @NotNull(message = "O ano da norma é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    private Short ano;

    // número da norma com o ano nos últimos 4 dígitos
    @NotEmpty(message = "O número da norma é de preenchimento obrigatório.")
    @Length(max = 10, message = "O número da norma deve ter no máximo 10 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Norma", nullable = false, length = 10)
    private String numero;

    @NotNull(message = "A data da norma é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Norma", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date data;

    @NotEmpty(message = "O número da lei que autorizou a norma é de preenchimento obrigatório.")
    @Length(max = 10, message = "O número da lei que autorizou a norma deve ter no máximo 10 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_LeiAutorizou", nullable = false, length = 10)
    private String numeroLeiAutorizou;

    @JoinColumn(name = "id_TipoNormaAtualizacao", referencedColumnName = "id_TipoNormaAtualizacao")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoNormaAtualizacao tipoNormaAtualizacao;

    /**
     * This association is required. Because it is LAZY, the UnidadeGestora may be fetched only
     * when it is first accessed.
     */
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public NormaAtualizacao() {
    }

    public Integer getIdNormaAtualizacao() {
        return idNormaAtualizacao;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * The old value is read before the assignment so that listeners receive both values. Each
     * setter below keeps this order.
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

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String newValue) {
        String oldValue = this.numero;
        this.numero = newValue;
        changeSupport.firePropertyChange("numero", oldValue, newValue);
    }

    public Date getData() {
        return data;
    }

    public void setData(Date newValue) {
        Date oldValue = this.data;
        this.data = newValue;
        changeSupport.firePropertyChange("data", oldValue, newValue);
    }

    public String getNumeroLeiAutorizou() {
        return numeroLeiAutorizou;
    }

    public void setNumeroLeiAutorizou(String newValue) {
        String oldValue = this.numeroLeiAutorizou;
        this.numeroLeiAutorizou = newValue;
        changeSupport.firePropertyChange("numeroLeiAutorizou", oldValue, newValue);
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
        // Adding the id's hash to 0 makes the result the id's hash code, or 0 when the id is null.
        hash += (getIdNormaAtualizacao() != null ? getIdNormaAtualizacao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false. Subclass instances pass
        // this test.
        if (!(object instanceof NormaAtualizacao)) {
            return false;
        }
        NormaAtualizacao other = (NormaAtualizacao) object;
        // This returns false when only this id is null, or when this id is set and differs from
        // the other. Every remaining case falls through to true, including both ids being null, so
        // two unsaved norms compare equal to each other.
        if ((this.getIdNormaAtualizacao() == null && other.getIdNormaAtualizacao() != null) || (this.getIdNormaAtualizacao() != null && !this.getIdNormaAtualizacao().equals(other.getIdNormaAtualizacao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A new instance with neither field set renders as "Nº null de null", because string
        // concatenation prints null references as "null".
        return "Nº " + getNumero() + " de " + getAno();
    }
}
