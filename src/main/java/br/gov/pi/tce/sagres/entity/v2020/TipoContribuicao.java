/*
 * Maps the TCE.Tipo_Contribuicao reference table as a JPA entity keyed by an id that is neither
 * generated nor settable from code. That id is filled by JPA when rows are read. The number is a
 * short text code unique in the table, and orderByNumero sorts on it. equals and hashCode rest on
 * the id, and toString shows code and description.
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
 * Tipo de contribuição previdenciária (tabela de referência do TCE).
 */
@Entity
@Table(name = "Tipo_Contribuicao", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoContribuicao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoContribuicao.orderByNumero", query = "select e from TipoContribuicao e order by numero ")
})
public class TipoContribuicao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator and no setter: since annotations sit on fields, JPA writes this field directly
    // when loading a row.
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoContribuicao", nullable = false)
    private Short idTipoContribuicao;
    // Stored as text of up to two characters, so orderByNumero sorts by text: "10" comes before
    // "2" unless codes are zero-padded, as in "02".
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoContribuicao", nullable = false, length = 2)
    private String numero;
    // NotEmpty fails on null or "", and Length on more than 100 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoContribuicao", nullable = false, length = 100)
    private String descricao;

    // The only constructor; it leaves every field null.
    public TipoContribuicao() {
    }

    public Short getIdTipoContribuicao() {
        return idTipoContribuicao;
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

    // An instance built by the no-argument constructor keeps a null id and hashes to 0; a loaded
    // row with id 3 hashes to 3.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoContribuicao() != null ? getIdTipoContribuicao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoContribuicao)) {
            return false;
        }
        TipoContribuicao other = (TipoContribuicao) object;
        // Two instances with null ids are equal; otherwise the ids must match by value.
        if ((this.getIdTipoContribuicao() == null && other.getIdTipoContribuicao() != null) || (this.getIdTipoContribuicao() != null && !this.getIdTipoContribuicao().equals(other.getIdTipoContribuicao()))) {
            return false;
        }
        return true;
    }

    // Code "01" with description "A" gives "01 - A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
