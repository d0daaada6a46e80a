/*
 * Maps the table of extrabudgetary expense items. Each item has a generated key and a business
 * code of up to eight characters. getNumero and getCodigoItemTCE both return that same field, so
 * there is no separate number to keep in step with the code. The named query sorts items by the
 * code as text. No relation to other entities is mapped here, and equality uses only the generated
 * key.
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
 * Código de item de despesa extraorçamentária da tabela do TCE.
 * O "número" do item é o código do TCE (codigoItemTCE): getNumero() o devolve,
 * pois é a chave do mapeamento direto da importação.
 */
@Entity
@Table(name = "Codigo_DespesaExtra", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ItemDespesaExtraTCE"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoDespesaExtra.orderByNumero", query = "select e from CodigoDespesaExtra e order by e.codigoItemTCE ")
})
public class CodigoDespesaExtra extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // This key is assigned by the database on insert and stays null until then. The hashCode and
    // equals below depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodDespesasExtra", nullable = false)
    private Integer idCodDespesasExtra;
    // Because the code is stored as text, the named query sorts it lexically: "10" comes before
    // "9" unless codes are zero-padded to the same width. @NotEmpty and the unique constraint on
    // nu_ItemDespesaExtraTCE require each code to be present and distinct.
    @NotEmpty(message = "O código do item é de preenchimento obrigatório.")
    @Length(max = 8, message = "O código do item pode ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_ItemDespesaExtraTCE", nullable = false, length = 8)
    private String codigoItemTCE;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ItemDespesaExtraTCE", nullable = false, length = 255)
    private String descricao;

    public CodigoDespesaExtra() {
    }

    public CodigoDespesaExtra(Integer idCodDespesasExtra, String codigoItemTCE, String descricao) {
        this.idCodDespesasExtra = idCodDespesasExtra;
        this.codigoItemTCE = codigoItemTCE;
        this.descricao = descricao;
    }

    public Integer getIdCodDespesasExtra() {
        return idCodDespesasExtra;
    }

    public void setIdCodDespesasExtra(Integer idCodDespesasExtra) {
        this.idCodDespesasExtra = idCodDespesasExtra;
    }

    public String getCodigoItemTCE() {
        return codigoItemTCE;
    }

    // Changing the code also changes what getNumero and toString return, because both read this
    // field.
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
        // The hash is the key's integer value, or 0 for an unsaved item. It never depends on the
        // code or the description.
        int hash = 0;
        hash += (getIdCodDespesasExtra() != null ? getIdCodDespesasExtra().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Items with the same key are equal even if their codes differ, and two items with no key
        // are equal to each other.
        if (!(object instanceof CodigoDespesaExtra)) {
            return false;
        }
        CodigoDespesaExtra other = (CodigoDespesaExtra) object;
        if ((this.getIdCodDespesasExtra() == null && other.getIdCodDespesasExtra() != null) || (this.getIdCodDespesasExtra() != null && !this.getIdCodDespesasExtra().equals(other.getIdCodDespesasExtra()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds the label from getNumero, which is the item code, so code "C1" with description d
        // gives "C1 - d".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
