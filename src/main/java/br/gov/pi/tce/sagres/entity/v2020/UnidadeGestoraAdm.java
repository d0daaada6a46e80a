/*
 * JPA entity for table TCE.UGestoraAdm that stores one administered unit number, with an optional
 * description and status, tied to its owning UnidadeGestora. The key comes from the database
 * identity column, so it is null until the row is inserted, and equality and hashing rest on that
 * key alone. The setters for the number and description report each change through the inherited
 * changeSupport, and Bean Validation annotations enforce the presence and length limits.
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
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Unidade Gestora administrada pela UG no seu banco de dados (tabela TCE.UGESTORAADM), copiada pelo Login
 * das CodigoUGestoraAdm da UG no primeiro acesso.
 */
@Entity
@Table(name = "UGestoraAdm", schema = "TCE")
public class UnidadeGestoraAdm extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Only a getter exists because the database fills this identity value on insert; until then
     * equals and hashCode see it as null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UGestoraAdm", nullable = false)
    private Integer idUnidadeGestoraAdm;
    /**
     * Required and at most 6 characters; NotEmpty rejects both null and the empty string, and the
     * column length matches the validation limit.
     */
    @NotEmpty(message = "O número da Unidade Gestora administrada é de preenchimento obrigatório.")
    @Length(max = 6, message = "O número da Unidade Gestora administrada pode ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CodUGestoraAdm", nullable = false, length = 6)
    private String numeroUGAdm;
    @Length(max = 150, message = "A descrição pode ter no máximo 150 caracteres.")
    @Column(name = "de_CodUGestoraAdm", length = 150)
    private String descricao;
    // Situação da UG administrada (1 = ativa).
    @Column(name = "st_CodUGestoraAdm")
    private Short status;
    /**
     * Lazy many-to-one: the owning unit is loaded on first access, and the row cannot be saved
     * without one.
     */
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public UnidadeGestoraAdm() {
    }

    public Integer getIdUnidadeGestoraAdm() {
        return idUnidadeGestoraAdm;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    /**
     * The old value is captured before the assignment so the change event carries both values; the
     * description setter follows the same pattern.
     */
    public void setNumeroUGAdm(String numeroUGAdm) {
        String oldValue = this.numeroUGAdm;
        this.numeroUGAdm = numeroUGAdm;
        changeSupport.firePropertyChange("numeroUGAdm", oldValue, numeroUGAdm);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public Short getStatus() {
        return status;
    }

    /**
     * Assigns directly; no property change is reported for the status.
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        this.unidadeGestora = unidadeGestora;
    }

    /**
     * Uses only the id, so an unsaved entity hashes to 0 and one with id 7 hashes to 7, which
     * keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdUnidadeGestoraAdm() != null ? getIdUnidadeGestoraAdm().hashCode() : 0);
        return hash;
    }

    /**
     * Compares ids only: two instances with id 5 are equal whatever their other fields hold, and
     * two unsaved instances with null ids are also equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UnidadeGestoraAdm)) {
            return false;
        }
        UnidadeGestoraAdm other = (UnidadeGestoraAdm) object;
        if ((this.getIdUnidadeGestoraAdm() == null && other.getIdUnidadeGestoraAdm() != null) || (this.getIdUnidadeGestoraAdm() != null && !this.getIdUnidadeGestoraAdm().equals(other.getIdUnidadeGestoraAdm()))) {
            return false;
        }
        return true;
    }

    /**
     * Joins the number and description with a dash, for example 000123 - Secretaria; a missing
     * description prints as null.
     */
    @Override
    public String toString() {
        return this.getNumeroUGAdm() + " - " + this.getDescricao();
    }

}
