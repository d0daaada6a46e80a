/*
 * Maps the TCE.Tipo_ContaBancaria reference table as a JPA entity. It holds a database-generated
 * id, a number unique across the table and a description of at most 100 characters, and it exposes
 * the CadastroConta rows that point at each type. orderByNumero lists all rows by number for
 * selection lists. equals and hashCode compare ids only, and toString joins number and description
 * for display.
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
 * Tabela de referência Tipo_ContaBancaria: tipo da conta bancária (o Login usa o número 1 na conta Caixa padrão).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_ContaBancaria", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoContaBancaria"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoContaBancaria.orderByNumero", query = "select e from TipoContaBancaria e order by numero ")
})
public class TipoContaBancaria extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the insert; the database assigns it through the IDENTITY strategy, so it is not a
    // value to carry between databases.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoContaBancaria", nullable = false)
    private Short idTipoContaBancaria;
    // Unique at table level, which makes the number, not the generated id, the stable way to name
    // a given account type.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoContaBancaria", nullable = false)
    private Short numero;
    // Both the validator and the column limit the text to 100 characters; null and "" fail
    // validation.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoContaBancaria", nullable = false, length = 100)
    private String descricao;

    // CadastroConta's tipoContaBancaria field owns the relationship, so the account's side must be
    // set for the link to be stored.
    @OneToMany(mappedBy = "tipoContaBancaria")
    private List<CadastroConta> cadastroContaList;

    public TipoContaBancaria() {
    }

    public TipoContaBancaria(Short idTipoContaBancaria, Short numero, String descricao) {
        this.idTipoContaBancaria = idTipoContaBancaria;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoContaBancaria() {
        return idTipoContaBancaria;
    }

    public void setIdTipoContaBancaria(Short idTipoContaBancaria) {
        this.idTipoContaBancaria = idTipoContaBancaria;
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

    // OneToMany fetches lazily by default in JPA, so reading this list may need an open
    // persistence context.
    public List<CadastroConta> getCadastroContaList() {
        return cadastroContaList;
    }

    public void setCadastroContaList(List<CadastroConta> cadastroContaList) {
        this.cadastroContaList = cadastroContaList;
    }

    // Depends on the id only; id 9 hashes to 9, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoContaBancaria() != null ? getIdTipoContaBancaria().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoContaBancaria)) {
            return false;
        }
        TipoContaBancaria other = (TipoContaBancaria) object;
        // A null id on this side matches only another null id; a non-null id must be equal by
        // value, so 5 equals 5.
        if ((this.getIdTipoContaBancaria() == null && other.getIdTipoContaBancaria() != null) || (this.getIdTipoContaBancaria() != null && !this.getIdTipoContaBancaria().equals(other.getIdTipoContaBancaria()))) {
            return false;
        }
        return true;
    }

    // Yields, for example, "1 - A" for number 1 and description "A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
