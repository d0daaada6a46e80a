/*
 * Maps the economic category reference table for expenses. Each row holds an integer number, a
 * description of up to 255 characters, and the Dotacao rows that refer to that category. The named
 * query sorts categories by the integer, so the order is numeric. Identity depends only on the
 * generated key, and toString builds the "number - description" label.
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
 * Tabela de referência Codigo_CategoriaEconomica: Categoria econômica da despesa.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_CategoriaEconomica", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_CatEconomica"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoCategoriaEconomica.orderByNumero", query = "select e from CodigoCategoriaEconomica e order by numero ")
})
public class CodigoCategoriaEconomica extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database fills this key on insert, so a category that has not been saved yet has a null
    // id for hashCode and equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodCatEconomica", nullable = false)
    private Integer idCodCatEconomica;
    // Because the number is an Integer, not text, @NotNull is the only presence check and there is
    // no length limit. The unique constraint on nu_CatEconomica stops two categories from sharing
    // a number.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_CatEconomica", nullable = false)
    private Integer numero;
    // @NotEmpty rejects null and the empty string, and the 255-character limit matches the column
    // length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_CatEconomica", nullable = false, length = 255)
    private String descricao;

    // Inverse side: the codigoCategoriaEconomica field of Dotacao owns the foreign key, so only
    // changes made through that field are written.
    @OneToMany(mappedBy = "codigoCategoriaEconomica")
    private List<Dotacao> dotacaoList;

    public CodigoCategoriaEconomica() {
    }

    public CodigoCategoriaEconomica(Integer idCodCatEconomica, Integer numero, String descricao) {
        this.idCodCatEconomica = idCodCatEconomica;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdCodCatEconomica() {
        return idCodCatEconomica;
    }

    public void setIdCodCatEconomica(Integer idCodCatEconomica) {
        this.idCodCatEconomica = idCodCatEconomica;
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
        // Hashes to the id's value, for example 4 for id 4, or to 0 when the id is null.
        int hash = 0;
        hash += (getIdCodCatEconomica() != null ? getIdCodCatEconomica().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Compares ids only. A category without an id equals any other category without an id, and
        // equals nothing that has one.
        if (!(object instanceof CodigoCategoriaEconomica)) {
            return false;
        }
        CodigoCategoriaEconomica other = (CodigoCategoriaEconomica) object;
        if ((this.getIdCodCatEconomica() == null && other.getIdCodCatEconomica() != null) || (this.getIdCodCatEconomica() != null && !this.getIdCodCatEconomica().equals(other.getIdCodCatEconomica()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Number 3 with description d yields "3 - d". A null number prints as "null" and does not
        // throw.
        return this.getNumero() + " - " + this.getDescricao();
    }
}
