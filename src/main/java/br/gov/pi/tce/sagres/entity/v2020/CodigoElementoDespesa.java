/*
 * Maps the expense element reference table. Its key is not generated, so idCodElementoDespesa must
 * hold a value before the entity is persisted. Each element has a number of up to two characters
 * and a description. It is referenced by CodigoSubelemento and Dotacao rows through two inverse
 * collections. The named query orders elements by the number as text. Equality, hashing and the
 * display label depend on the id in the same way as in the other reference classes here.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Tabela de referência Codigo_ElementoDespesa: Elemento de despesa.
 * Carregada do baseInicial.zip com o id que vem no arquivo.
 */
@Entity
@Table(name = "Codigo_ElementoDespesa", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ElementoDespesa"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoElementoDespesa.orderByNumero", query = "select e from CodigoElementoDespesa e order by numero ")
})
public class CodigoElementoDespesa extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue, so the provider stores whatever id the instance holds and never
    // fills one in itself.
    @Id
    @Basic(optional = false)
    @Column(name = "id_CodElementoDespesa", nullable = false)
    private Integer idCodElementoDespesa;
    // @NotNull allows the empty string, and @Length (max 2) accepts it too, so "" passes
    // validation here, unlike the descriptions checked by @NotEmpty. Because the number is text,
    // the named query places "09" before "1".
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 2, message = "O número pode ter no máximo 2 caracteres.")
    @Column(name = "nu_ElementoDespesa", nullable = false, length = 2)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Elemento", nullable = false, length = 255)
    private String descricao;

    // These are inverse sides: the codigoElementoDespesa fields of CodigoSubelemento and Dotacao
    // own the foreign keys, so editing these lists alone writes nothing.
    @OneToMany(mappedBy = "codigoElementoDespesa")
    private List<CodigoSubelemento> codigoSubelementoList;

    @OneToMany(mappedBy = "codigoElementoDespesa")
    private List<Dotacao> dotacaoList;

    public CodigoElementoDespesa() {
    }

    // Takes the id as an argument, which this entity needs because nothing else assigns its key.
    public CodigoElementoDespesa(Integer idCodElementoDespesa, String numero, String descricao) {
        this.idCodElementoDespesa = idCodElementoDespesa;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdCodElementoDespesa() {
        return idCodElementoDespesa;
    }

    public void setIdCodElementoDespesa(Integer idCodElementoDespesa) {
        this.idCodElementoDespesa = idCodElementoDespesa;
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

    public void setCodigoSubelementoList(List<CodigoSubelemento> codigoSubelementoList) {
        this.codigoSubelementoList = codigoSubelementoList;
    }

    public List<Dotacao> getDotacaoList() {
        return dotacaoList;
    }

    public void setDotacaoList(List<Dotacao> dotacaoList) {
        this.dotacaoList = dotacaoList;
    }

    @Override
    public int hashCode() {
        // The hash is the supplied id's value, for example 31 for id 31, or 0 when the id is null.
        int hash = 0;
        hash += (getIdCodElementoDespesa() != null ? getIdCodElementoDespesa().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Only the ids decide equality, so two elements with the same id but different numbers
        // compare equal.
        if (!(object instanceof CodigoElementoDespesa)) {
            return false;
        }
        CodigoElementoDespesa other = (CodigoElementoDespesa) object;
        if ((this.getIdCodElementoDespesa() == null && other.getIdCodElementoDespesa() != null) || (this.getIdCodElementoDespesa() != null && !this.getIdCodElementoDespesa().equals(other.getIdCodElementoDespesa()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Number "31" with description d gives "31 - d", and any null part prints as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
