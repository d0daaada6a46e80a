/*
 * Maps the TCE.Tipo_RegimePrevidenciario reference table. Each row holds a non-generated id, a
 * required two-character text code, which the table constraint keeps unique, and a required
 * description of up to 100 characters. The three-argument constructor is the only place this class
 * sets the id before a row is saved; otherwise the id comes from JPA when a row is loaded. The
 * named query sorts by the text code. Identity for equals and hashCode is the id alone.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tipo de regime previdenciário das contribuições previdenciárias (tabela de referência do TCE).
 */
@Entity
@Table(name = "Tipo_RegimePrevidenciario", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoRegimePrevidenciario"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoRegimePrevidenciario.orderByNumero", query = "select e from TipoRegimePrevidenciario e order by numero ")
})
public class TipoRegimePrevidenciario extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoRegimePrevidenciario", nullable = false)
    private Short idTipoRegimePrevidenciario;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoRegimePrevidenciario", nullable = false, length = 2)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoRegimePrevidenciario", nullable = false, length = 100)
    private String descricao;

    public TipoRegimePrevidenciario() {
    }

    // Fills all three fields, including the primary key, so the object can be saved with a chosen
    // id.
    public TipoRegimePrevidenciario(Short idTipoRegimePrevidenciario, String numero, String descricao) {
        this.idTipoRegimePrevidenciario = idTipoRegimePrevidenciario;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoRegimePrevidenciario() {
        return idTipoRegimePrevidenciario;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 while the id is null, which keeps it consistent with
        // equals.
        hash += (getIdTipoRegimePrevidenciario() != null ? getIdTipoRegimePrevidenciario().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoRegimePrevidenciario)) {
            return false;
        }
        TipoRegimePrevidenciario other = (TipoRegimePrevidenciario) object;
        // A null id equals only another null id; a non-null id must be equal by value.
        if ((this.getIdTipoRegimePrevidenciario() == null && other.getIdTipoRegimePrevidenciario() != null) || (this.getIdTipoRegimePrevidenciario() != null && !this.getIdTipoRegimePrevidenciario().equals(other.getIdTipoRegimePrevidenciario()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins code and description, for example "01 - X"; null fields print as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
