/*
 * Maps the TCE.Tipo_Empenho reference table. Each row has a generated Short id, a numero that a
 * unique constraint keeps distinct, and a description of up to 50 characters. The inverse
 * empenhoList reaches the Empenho rows that point to a type, and the named query returns all types
 * sorted by numero. Equality and hashing use only the id.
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
 * Tipo do empenho (ordinário, estimativo, global).
 */
@Entity
@Table(name = "Tipo_Empenho", schema = "TCE",
        uniqueConstraints = {@UniqueConstraint(columnNames = {"nu_TipoEmpenho"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoEmpenho.orderByNumero", query = "select e from TipoEmpenho e order by numero ")
})
public class TipoEmpenho extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The identity column generates this value, but it can also be set through the setter or the
    // three-argument constructor.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoEmpenho", nullable = false)
    private Short idTipoEmpenho;

    // Uniqueness is enforced by the table's unique constraint, not by a validator. A duplicate
    // numero therefore only fails when the insert or update reaches the database.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoEmpenho", nullable = false)
    private Integer numero;

    // NotEmpty rejects null and "", but it does not reject a string of spaces. Length caps the
    // value at 50 characters, matching the column length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 50, message = "A descrição pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoEmpenho", nullable = false, length = 50)
    private String descricao;

    // Inverse side: mappedBy makes Empenho.tipoEmpenho the owner of the foreign key. Changing only
    // this list writes nothing to the database.
    @OneToMany(mappedBy = "tipoEmpenho")
    private List<Empenho> empenhoList;

    public TipoEmpenho() {
    }

    public TipoEmpenho(Short idTipoEmpenho, Integer numero, String descricao) {
        this.idTipoEmpenho = idTipoEmpenho;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoEmpenho() {
        return idTipoEmpenho;
    }

    public void setIdTipoEmpenho(Short idTipoEmpenho) {
        this.idTipoEmpenho = idTipoEmpenho;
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

    // Only changes to descricao are announced to listeners; setNumero and setIdTipoEmpenho assign
    // silently.
    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public List<Empenho> getEmpenhoList() {
        return empenhoList;
    }

    public void setEmpenhoList(List<Empenho> empenhoList) {
        this.empenhoList = empenhoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoEmpenho() != null ? getIdTipoEmpenho().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoEmpenho)) {
            return false;
        }
        TipoEmpenho other = (TipoEmpenho) object;
        // When both ids are null, the instances compare equal, and both hash to 0, so equals and
        // hashCode stay consistent. A non-null id only matches an equal id.
        if ((this.getIdTipoEmpenho() == null && other.getIdTipoEmpenho() != null) || (this.getIdTipoEmpenho() != null && !this.getIdTipoEmpenho().equals(other.getIdTipoEmpenho()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, numero 3 with descricao "X" gives "3 - X". A null field prints as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
