/*
 * Maps the TCE.Tipo_Credor reference table as a JPA entity. It holds a database-generated id, a
 * unique number and a description, and it exposes the Fornecedor rows that reference each type.
 * orderByNumero returns the types sorted by number. Identity for equals and hashCode comes from
 * the id alone, and toString pairs number and description for display.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Tipo_Credor: tipo do credor/fornecedor (1 = pessoa física, 2 = pessoa jurídica, 3 = outros).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_Credor", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoCredor"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoCredor.orderByNumero", query = "select e from TipoCredor e order by numero ")
})
public class TipoCredor extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // The IDENTITY strategy means the value exists only after the insert; a value set through the
    // constructor or setter is what JPA sees before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoCredor", nullable = false)
    private Short idTipoCredor;
    // Unique in the table mapping, so loading a second type with the same number fails at the
    // database.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoCredor", nullable = false)
    private Short numero;
    // Must be non-empty and at most 100 characters, matching the column length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoCredor", nullable = false, length = 100)
    private String descricao;

    // Fornecedor's tipoCredor field holds the foreign key; this list is the read side and is
    // lazily fetched by default.
    @OneToMany(mappedBy = "tipoCredor")
    private List<Fornecedor> fornecedorList;

    public TipoCredor() {
    }

    // Accepts an explicit id, which takes part in equals and hashCode from construction on.
    public TipoCredor(Short idTipoCredor, Short numero, String descricao) {
        this.idTipoCredor = idTipoCredor;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoCredor() {
        return idTipoCredor;
    }

    public void setIdTipoCredor(Short idTipoCredor) {
        this.idTipoCredor = idTipoCredor;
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

    public List<Fornecedor> getFornecedorList() {
        return fornecedorList;
    }

    public void setFornecedorList(List<Fornecedor> fornecedorList) {
        this.fornecedorList = fornecedorList;
    }

    // id 2 hashes to 2; with no id the result is 0, so unsaved instances share one bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoCredor() != null ? getIdTipoCredor().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoCredor)) {
            return false;
        }
        TipoCredor other = (TipoCredor) object;
        // Equal when both ids are null or both hold the same value; a non-null id never equals a
        // null one.
        if ((this.getIdTipoCredor() == null && other.getIdTipoCredor() != null) || (this.getIdTipoCredor() != null && !this.getIdTipoCredor().equals(other.getIdTipoCredor()))) {
            return false;
        }
        return true;
    }

    // Number 2 with description "B" gives "2 - B".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
