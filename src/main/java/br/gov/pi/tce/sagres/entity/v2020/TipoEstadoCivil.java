/*
 * Maps the TCE.Tipo_EstadoCivil reference table as a JPA entity with a generated id, a unique
 * number and a description. It has no named query and no relation to other entities, so it is a
 * plain lookup row. Instances are built empty and filled through setters or by JPA. equals and
 * hashCode use the id, and toString joins number and description.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Tipo_EstadoCivil: estado civil.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_EstadoCivil", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoEstadoCivil"})})
public class TipoEstadoCivil extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null on new instances until the database assigns it through the IDENTITY strategy.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoEstadoCivil", nullable = false)
    private Short idTipoEstadoCivil;
    // Declared unique at table level and required by validation.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoEstadoCivil", nullable = false)
    private Short numero;
    // Non-empty and at most 100 characters, the same limit as the column.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoEstadoCivil", nullable = false, length = 100)
    private String descricao;

    // The only constructor, so id, number and description all start as null.
    public TipoEstadoCivil() {
    }

    public Short getIdTipoEstadoCivil() {
        return idTipoEstadoCivil;
    }

    public void setIdTipoEstadoCivil(Short idTipoEstadoCivil) {
        this.idTipoEstadoCivil = idTipoEstadoCivil;
    }

    public Short getNumero() {
        return numero;
    }

    public void setNumero(Short numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    // Short ids hash to their own value, so id 2 gives 2; a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoEstadoCivil() != null ? getIdTipoEstadoCivil().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoEstadoCivil)) {
            return false;
        }
        TipoEstadoCivil other = (TipoEstadoCivil) object;
        // Two unsaved instances, both with null ids, compare equal; saved ones compare by id
        // value.
        if ((this.getIdTipoEstadoCivil() == null && other.getIdTipoEstadoCivil() != null) || (this.getIdTipoEstadoCivil() != null && !this.getIdTipoEstadoCivil().equals(other.getIdTipoEstadoCivil()))) {
            return false;
        }
        return true;
    }

    // Number 1 with description "A" gives "1 - A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
