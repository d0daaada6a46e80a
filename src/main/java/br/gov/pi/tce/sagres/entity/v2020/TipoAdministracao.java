/*
 * JPA entity for the reference table TCE.Tipo_Administracao, which holds one description per kind
 * of administration. CodigoUGestora rows reference it, and the list here is the inverse side of
 * that relation. There is no separate code column, so the description is what users see, and
 * toString returns it unchanged.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Tipo_Administracao: tipo de administração da Unidade Gestora (direta, indireta...).
 * Existe no banco principal (vem junto das UGs do UG.zip) e em cada banco de UG (baseInicial.zip);
 * o id é gerado na gravação (o Login o zera antes de persistir). É procurada pela descrição.
 */
@Entity
@Table(name = "Tipo_Administracao", schema = "TCE")
public class TipoAdministracao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Short id filled by the identity column on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoAdministracao", nullable = false)
    private Short idTipoAdministracao;
    /**
     * Required and non-empty, at most 100 characters; no unique constraint is declared, so two
     * rows may share a description.
     */
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoAdministracao", nullable = false, length = 100)
    private String descricao;

    /**
     * Inverse side mapped by CodigoUGestora.tipoAdministracao; the foreign key lives on
     * CodigoUGestora, so that side must be set for the link to be stored.
     */
    @OneToMany(mappedBy = "tipoAdministracao")
    private List<CodigoUGestora> codigoUnidadeGestoraList;

    public TipoAdministracao() {
    }

    /**
     * Sets id and description together; pass a null id to let the database assign one.
     */
    public TipoAdministracao(Short idTipoAdministracao, String descricao) {
        this.idTipoAdministracao = idTipoAdministracao;
        this.descricao = descricao;
    }

    public Short getIdTipoAdministracao() {
        return idTipoAdministracao;
    }

    public void setIdTipoAdministracao(Short idTipoAdministracao) {
        this.idTipoAdministracao = idTipoAdministracao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public List<CodigoUGestora> getCodigoUnidadeGestoraList() {
        return codigoUnidadeGestoraList;
    }

    public void setCodigoUnidadeGestoraList(List<CodigoUGestora> codigoUnidadeGestoraList) {
        this.codigoUnidadeGestoraList = codigoUnidadeGestoraList;
    }

    /**
     * Only the id contributes, so the hash is 0 before the row is persisted.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoAdministracao() != null ? getIdTipoAdministracao().hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when their ids match, and also when both ids are null.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoAdministracao)) {
            return false;
        }
        TipoAdministracao other = (TipoAdministracao) object;
        if ((this.getIdTipoAdministracao() == null && other.getIdTipoAdministracao() != null) || (this.getIdTipoAdministracao() != null && !this.getIdTipoAdministracao().equals(other.getIdTipoAdministracao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description alone, which may be null on a new instance.
        return this.getDescricao();
    }

}
