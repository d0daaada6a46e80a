/*
 * Maps the TCE.Tipo_DocumentoBancario reference table as a JPA entity with a generated id, a
 * unique integer number and a description. orderByNumero returns every row sorted by number.
 * Editing the description through its setter also notifies property-change listeners through the
 * inherited changeSupport. equals and hashCode depend on the id alone, and toString joins number
 * and description.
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
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tipo do documento bancário do item de pagamento (cheque, débito automático...).
 */
@Entity
@Table(name = "Tipo_DocumentoBancario", schema = "TCE",
        uniqueConstraints = {@UniqueConstraint(columnNames = {"nu_TipoDocumentoBancario"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoDocumentoBancario.orderByNumero", query = "select e from TipoDocumentoBancario e order by numero ")
})
public class TipoDocumentoBancario extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the database assigns it at insert time under the IDENTITY strategy.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoDocumentoBancario", nullable = false)
    private Short idTipoDocumentoBancario;

    // An Integer rather than the Short used for the id; the table declares it unique.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoDocumentoBancario", nullable = false)
    private Integer numero;

    // Limited to 50 characters, both by the validator and by the column.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 50, message = "A descrição pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoDocumentoBancario", nullable = false, length = 50)
    private String descricao;

    public TipoDocumentoBancario() {
    }

    // Sets all three fields directly, so no property-change event is fired for the description.
    public TipoDocumentoBancario(Short idTipoDocumentoBancario, Integer numero, String descricao) {
        this.idTipoDocumentoBancario = idTipoDocumentoBancario;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoDocumentoBancario() {
        return idTipoDocumentoBancario;
    }

    public void setIdTipoDocumentoBancario(Short idTipoDocumentoBancario) {
        this.idTipoDocumentoBancario = idTipoDocumentoBancario;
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

    // The old value is read before assignment so the event carries both values; listeners receive
    // the name "descricao", old text and new text.
    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    // Depends only on the id; id 6 hashes to 6, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoDocumentoBancario() != null ? getIdTipoDocumentoBancario().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoDocumentoBancario)) {
            return false;
        }
        TipoDocumentoBancario other = (TipoDocumentoBancario) object;
        // Both ids null counts as equal; otherwise the ids must be equal values.
        if ((this.getIdTipoDocumentoBancario() == null && other.getIdTipoDocumentoBancario() != null) || (this.getIdTipoDocumentoBancario() != null && !this.getIdTipoDocumentoBancario().equals(other.getIdTipoDocumentoBancario()))) {
            return false;
        }
        return true;
    }

    // Number 1 with description "A" gives "1 - A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }
}
