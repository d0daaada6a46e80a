/*
 * Maps the TCE.Tipo_Descentralizacao reference table as a JPA entity with only a
 * database-generated id and a description. It also exposes the CodigoUGestora rows that refer to
 * each type. There is no number column or named query, so the description alone identifies a type
 * to people. equals and hashCode use the id, and toString returns the description alone.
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
 * Tabela de referência Tipo_Descentralizacao: tipo de descentralização da Unidade Gestora.
 * Existe no banco principal (vem junto das UGs do UG.zip) e em cada banco de UG (baseInicial.zip);
 * o id é gerado na gravação (o Login o zera antes de persistir). É procurada pela descrição.
 */
@Entity
@Table(name = "Tipo_Descentralizacao", schema = "TCE")
public class TipoDescentralizacao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database on insert under the IDENTITY strategy, so it is null on a freshly
     * built instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoDescentralizacao", nullable = false)
    private Short idTipoDescentralizacao;
    /**
     * Carries the only business value of the table; it must be non-empty and no longer than 100
     * characters, and the mapping declares no unique constraint on it.
     */
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoDescentralizacao", nullable = false, length = 100)
    private String descricao;

    /**
     * CodigoUGestora's tipoDescentralizacao field owns the link; updating only this list does not
     * change any foreign key.
     */
    @OneToMany(mappedBy = "tipoDescentralizacao")
    private List<CodigoUGestora> codigoUnidadeGestoraList;

    public TipoDescentralizacao() {
    }

    /**
     * The id given here is what equals and hashCode use until JPA replaces it.
     */
    public TipoDescentralizacao(Short idTipoDescentralizacao, String descricao) {
        this.idTipoDescentralizacao = idTipoDescentralizacao;
        this.descricao = descricao;
    }

    public Short getIdTipoDescentralizacao() {
        return idTipoDescentralizacao;
    }

    public void setIdTipoDescentralizacao(Short idTipoDescentralizacao) {
        this.idTipoDescentralizacao = idTipoDescentralizacao;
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
     * id 1 hashes to 1, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoDescentralizacao() != null ? getIdTipoDescentralizacao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoDescentralizacao)) {
            return false;
        }
        TipoDescentralizacao other = (TipoDescentralizacao) object;
        // A null id equals only another null id; a non-null id must match by value.
        if ((this.getIdTipoDescentralizacao() == null && other.getIdTipoDescentralizacao() != null) || (this.getIdTipoDescentralizacao() != null && !this.getIdTipoDescentralizacao().equals(other.getIdTipoDescentralizacao()))) {
            return false;
        }
        return true;
    }

    /**
     * Shows the description only, with no number prefix, since the table has no number.
     */
    @Override
    public String toString() {
        return this.getDescricao();
    }

}
