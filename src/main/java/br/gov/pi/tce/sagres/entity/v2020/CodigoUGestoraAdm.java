/*
 * Maps a managed Unidade Gestora row in TCE.Codigo_UGestoraAdm, linked to the principal
 * CodigoUGestora through a nullable lazy many-to-one. The row's own key is generated by the
 * database on insert. The managed UG's number is required text of up to six characters, and the
 * description is optional. Equality and hashing use only the generated key, so instances match
 * only once the insert has assigned it or after the row has been loaded.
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

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Unidade Gestora administrada por uma UG principal (tabela TCE.CODIGO_UGESTORAADM), carregada do UG.zip
 * no banco principal e copiada para o banco de cada UG. O id é gerado (o Login o zera antes de persistir
 * e insere registros por SQL nativo sem ele); a coluna ID_CODUGESTORA é a UG principal.
 */
@Entity
@Table(name = "Codigo_UGestoraAdm", schema = "TCE")
public class CodigoUGestoraAdm extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is the row's own key in column id_CodUGestoraAdm, separate from the principal UG's key
     * held by codigoUnidadeGestora. It stays null until the insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodUGestoraAdm", nullable = false)
    private Integer idCodUGestora;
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
     * Nullable and lazy: the principal UG is loaded on first access, and setting null stores NULL
     * in id_CodUGestora.
     */
    @JoinColumn(name = "id_CodUGestora", referencedColumnName = "id_CodUGestora", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoUGestora codigoUnidadeGestora;

    public CodigoUGestoraAdm() {
    }

    public CodigoUGestoraAdm(Integer idCodUGestora, String numeroUGAdm, String descricao, Short status,
            CodigoUGestora codigoUnidadeGestora) {
        this.idCodUGestora = idCodUGestora;
        this.numeroUGAdm = numeroUGAdm;
        this.descricao = descricao;
        this.status = status;
        this.codigoUnidadeGestora = codigoUnidadeGestora;
    }

    public Integer getIdCodUGestora() {
        return idCodUGestora;
    }

    public void setIdCodUGestora(Integer idCodUGestora) {
        this.idCodUGestora = idCodUGestora;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    public void setNumeroUGAdm(String numeroUGAdm) {
        this.numeroUGAdm = numeroUGAdm;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public CodigoUGestora getCodigoUnidadeGestora() {
        return codigoUnidadeGestora;
    }

    public void setCodigoUnidadeGestora(CodigoUGestora codigoUnidadeGestora) {
        this.codigoUnidadeGestora = codigoUnidadeGestora;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCodUGestora() != null ? getIdCodUGestora().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoUGestoraAdm)) {
            return false;
        }
        CodigoUGestoraAdm other = (CodigoUGestoraAdm) object;
        // The result is false when only this key is null or when the keys differ. Two unsaved rows
        // with null keys compare equal.
        if ((this.getIdCodUGestora() == null && other.getIdCodUGestora() != null) || (this.getIdCodUGestora() != null && !this.getIdCodUGestora().equals(other.getIdCodUGestora()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, number "000123" with no description gives "000123 - null".
        return this.getNumeroUGAdm() + " - " + this.getDescricao();
    }

}
