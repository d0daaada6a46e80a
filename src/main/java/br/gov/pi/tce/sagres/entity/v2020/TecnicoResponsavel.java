/*
 * JPA entity for the accountant or accounting firm that a Unidade Gestora reports for a given
 * month and year, mapped to TCE.TecnicoResponsavel. Person fields (name, CPF) and company fields
 * (razão social, CNPJ) sit side by side as optional columns, and toString falls back from the
 * person name to the company name. Setters fire property changes through changeSupport from
 * EntityTCE, and equals and hashCode use only the generated id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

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
 * Técnico (ou empresa) responsável pela contabilidade da UG (tabela TCE.TECNICORESPONSAVEL): nome do técnico
 * ou razão social da empresa, CPF/CNPJ, registro profissional e a UF do registro.
 */
@Entity
@Table(name = "TecnicoResponsavel", schema = "TCE")
public class TecnicoResponsavel extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Filled by the database identity column on insert; null before persisting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TecnicoResponsavel", nullable = false)
    private Integer idTecnicoResponsavel;

    /**
     * Valid years are 2000 through 2020 inclusive.
     */
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * Valid months are 1 through 13 inclusive.
     */
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * Required and lazily loaded.
     */
    @NotNull(message = "O tipo do técnico é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoTecnico", referencedColumnName = "id_TipoTecnico", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoTecnico tipoTecnico;

    /**
     * Optional; toString returns it whenever it contains anything besides whitespace.
     */
    @Length(max = 100, message = "O nome do técnico deve ter no máximo 100 caracteres.")
    @Column(name = "no_TecnicoResponsavel", length = 100)
    private String nomeTecnicoResponsavel;

    /**
     * Only the length is checked, at most 11 characters; digits and check digits are not validated
     * here.
     */
    @Length(max = 11, message = "O CPF deve ter no máximo 11 caracteres.")
    @Column(name = "nu_Cpf", length = 11)
    private String cpf;

    @Length(max = 100, message = "A razão social da empresa deve ter no máximo 100 caracteres.")
    @Column(name = "no_Empresa", length = 100)
    private String nomeEmpresa;

    /**
     * At most 14 characters; nothing here requires it to be filled when nomeEmpresa is.
     */
    @Length(max = 14, message = "O CNPJ deve ter no máximo 14 caracteres.")
    @Column(name = "nu_Cnpj", length = 14)
    private String cnpj;

    /**
     * Optional, at most 20 characters.
     */
    @Length(max = 20, message = "O número do registro profissional deve ter no máximo 20 caracteres.")
    @Column(name = "nu_Registro", length = 20)
    private String numeroRegistro;

    /**
     * Optional: the join column accepts null, and the relation is loaded lazily.
     */
    @JoinColumn(name = "id_CodigoUF", referencedColumnName = "id_CodigoUF", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoUF codigoUF;

    /**
     * Required; validation rejects a null Unidade Gestora before saving.
     */
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public TecnicoResponsavel() {
    }

    public Integer getIdTecnicoResponsavel() {
        return idTecnicoResponsavel;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    /**
     * Stores the new value and then fires anoReferencia with the old and new values; the other
     * setters follow the same pattern with their own property names.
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

    public void setTipoTecnico(TipoTecnico newValue) {
        TipoTecnico oldValue = this.tipoTecnico;
        this.tipoTecnico = newValue;
        changeSupport.firePropertyChange("tipoTecnico", oldValue, newValue);
    }

    public String getNomeTecnicoResponsavel() {
        return nomeTecnicoResponsavel;
    }

    public void setNomeTecnicoResponsavel(String newValue) {
        String oldValue = this.nomeTecnicoResponsavel;
        this.nomeTecnicoResponsavel = newValue;
        changeSupport.firePropertyChange("nomeTecnicoResponsavel", oldValue, newValue);
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String newValue) {
        String oldValue = this.cpf;
        this.cpf = newValue;
        changeSupport.firePropertyChange("cpf", oldValue, newValue);
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String newValue) {
        String oldValue = this.cnpj;
        this.cnpj = newValue;
        changeSupport.firePropertyChange("cnpj", oldValue, newValue);
    }

    public CodigoUF getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(CodigoUF newValue) {
        CodigoUF oldValue = this.codigoUF;
        this.codigoUF = newValue;
        changeSupport.firePropertyChange("codigoUF", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    /**
     * Depends only on the id, so it is 0 for any unsaved instance and changes after insert.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTecnicoResponsavel() != null ? getIdTecnicoResponsavel().hashCode() : 0);
        return hash;
    }

    /**
     * Compares ids only; two instances whose ids are both null are equal whatever their other
     * fields hold.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TecnicoResponsavel)) {
            return false;
        }
        TecnicoResponsavel other = (TecnicoResponsavel) object;
        if ((this.getIdTecnicoResponsavel() == null && other.getIdTecnicoResponsavel() != null) || (this.getIdTecnicoResponsavel() != null && !this.getIdTecnicoResponsavel().equals(other.getIdTecnicoResponsavel()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A name of "   " trims to empty, so nomeEmpresa is returned instead; when both are empty
        // the result is null, or the blank name if nomeEmpresa is null.
        return (this.getNomeTecnicoResponsavel() != null && !this.getNomeTecnicoResponsavel().trim().equals("")) ? this.getNomeTecnicoResponsavel() : this.getNomeEmpresa();
    }
}
