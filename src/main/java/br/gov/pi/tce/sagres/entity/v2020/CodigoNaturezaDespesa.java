/*
 * Maps the expense nature group reference table. Each row has a generated key, a unique integer
 * number, a description of up to 255 characters, and the Dotacao rows that refer to that group.
 * The named query returns groups sorted numerically by number. Hashing and equality depend only on
 * idCodNatDespesa, and toString shows the number and the description separated by " - ".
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
 * Tabela de referência Codigo_NaturezaDespesa: Grupo de natureza da despesa.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_NaturezaDespesa", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_NatDespesa"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoNaturezaDespesa.orderByNumero", query = "select e from CodigoNaturezaDespesa e order by numero ")
})
public class CodigoNaturezaDespesa extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // This key is generated by the database on insert. While it is null, the group hashes to 0 and
    // equals any other unsaved group.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodNatDespesa", nullable = false)
    private Integer idCodNatDespesa;
    // Because the number is an Integer, @NotNull is the only presence check. The unique constraint
    // on nu_NatDespesa rejects a second group with the same number.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_NatDespesa", nullable = false)
    private Integer numero;
    // @NotEmpty rejects null and "", and @Length matches the column's 255-character size.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_NatDespesa", nullable = false, length = 255)
    private String descricao;

    // Inverse side: the codigoNaturezaDespesa field of Dotacao holds the foreign key, so only
    // changes to that field are written to the database.
    @OneToMany(mappedBy = "codigoNaturezaDespesa")
    private List<Dotacao> dotacaoList;

    public CodigoNaturezaDespesa() {
    }

    public CodigoNaturezaDespesa(Integer idCodNatDespesa, Integer numero, String descricao) {
        this.idCodNatDespesa = idCodNatDespesa;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdCodNatDespesa() {
        return idCodNatDespesa;
    }

    public void setIdCodNatDespesa(Integer idCodNatDespesa) {
        this.idCodNatDespesa = idCodNatDespesa;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public List<Dotacao> getDotacaoList() {
        return dotacaoList;
    }

    public void setDotacaoList(List<Dotacao> dotacaoList) {
        this.dotacaoList = dotacaoList;
    }

    @Override
    public int hashCode() {
        // Adds the id's value to 0, so id 3 gives 3 and a null id gives 0.
        int hash = 0;
        hash += (getIdCodNatDespesa() != null ? getIdCodNatDespesa().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Only the ids are compared. Two groups with equal ids are equal even if their
        // descriptions differ.
        if (!(object instanceof CodigoNaturezaDespesa)) {
            return false;
        }
        CodigoNaturezaDespesa other = (CodigoNaturezaDespesa) object;
        if ((this.getIdCodNatDespesa() == null && other.getIdCodNatDespesa() != null) || (this.getIdCodNatDespesa() != null && !this.getIdCodNatDespesa().equals(other.getIdCodNatDespesa()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Group number 3 with description d gives "3 - d", and a missing number or description
        // prints as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
