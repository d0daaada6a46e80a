/*
 * Maps a TCE reference row for an extra-budgetary revenue item to table TCE.Codigo_ReceitaExtra.
 * Each row has a database-generated id and an item code that must be unique. Bean Validation
 * requires the code to be 1 to 8 characters and the description 1 to 255 characters before JPA
 * writes either column. Equality and hashing use the generated id alone, while getNumero and
 * toString expose the item code as the lookup key and label.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Código de item de receita extraorçamentária da tabela do TCE.
 * O "número" do item é o código do TCE (codigoItemTCE): getNumero() o devolve,
 * pois é a chave do mapeamento direto da importação.
 */
@Entity
@Table(name = "Codigo_ReceitaExtra", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ItemReceitaExtraTCE"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoReceitaExtra.orderByNumero", query = "select e from CodigoReceitaExtra e order by e.codigoItemTCE ")
})
public class CodigoReceitaExtra extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this value on insert (IDENTITY). It stays null on a new instance until
    // the row is flushed, and equals and hashCode only see it from then on.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodReceitaExtra", nullable = false)
    private Integer idCodReceitaExtra;
    // Because of the unique constraint on this column, writing a second row with the same code
    // fails. The named query orders by this string column, so codes sort as text, not as numbers.
    @NotEmpty(message = "O código do item é de preenchimento obrigatório.")
    @Length(max = 8, message = "O código do item pode ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_ItemReceitaExtraTCE", nullable = false, length = 8)
    private String codigoItemTCE;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ItemReceitaExtraTCE", nullable = false, length = 255)
    private String descricao;

    public CodigoReceitaExtra() {
    }

    public CodigoReceitaExtra(Integer idCodReceitaExtra, String codigoItemTCE, String descricao) {
        this.idCodReceitaExtra = idCodReceitaExtra;
        this.codigoItemTCE = codigoItemTCE;
        this.descricao = descricao;
    }

    public Integer getIdCodReceitaExtra() {
        return idCodReceitaExtra;
    }

    public void setIdCodReceitaExtra(Integer idCodReceitaExtra) {
        this.idCodReceitaExtra = idCodReceitaExtra;
    }

    public String getCodigoItemTCE() {
        return codigoItemTCE;
    }

    public void setCodigoItemTCE(String codigoItemTCE) {
        this.codigoItemTCE = codigoItemTCE;
    }

    /**
     * Chave do mapeamento direto (InicializaMapeamentoDireto): o código do item no TCE.
     */
    public String getNumero() {
        return codigoItemTCE;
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
        hash += (getIdCodReceitaExtra() != null ? getIdCodReceitaExtra().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoReceitaExtra)) {
            return false;
        }
        CodigoReceitaExtra other = (CodigoReceitaExtra) object;
        if ((this.getIdCodReceitaExtra() == null && other.getIdCodReceitaExtra() != null) || (this.getIdCodReceitaExtra() != null && !this.getIdCodReceitaExtra().equals(other.getIdCodReceitaExtra()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null": for example, code "1101" with no description
        // gives "1101 - null".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
