/*
 * Maps rows of TCE.Tipo_Remuneracao to a JPA entity holding a text number, declared unique, and a
 * required description of at most 50 characters. The id carries no generation strategy, so under
 * JPA the application must assign it before persisting. Equality and hashing rest only on that id.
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
 * numero is a String, so this query orders the rows as text rather than numerically, and "10"
 * comes before "9".
 */
@Entity
@Table(name = "Tipo_Remuneracao", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoRemuneracao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoRemuneracao.orderByNumero", query = "select e from TipoRemuneracao e order by numero ")
})
public class TipoRemuneracao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoRemuneracao", nullable = false)
    private Short idTipoRemuneracao;
    // NotNull lets "" through. The length of 2 is only a column setting with no Length check, so a
    // longer value passes validation and reaches the database.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoRemuneracao", nullable = false, length = 2)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 50, message = "A descrição pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoRemuneracao", nullable = false, length = 50)
    private String descricao;

    public TipoRemuneracao() {
    }

    public TipoRemuneracao(Short idTipoRemuneracao) {
        this.idTipoRemuneracao = idTipoRemuneracao;
    }

    public TipoRemuneracao(Short idTipoRemuneracao, String deTipoRemuneracao) {
        this.idTipoRemuneracao = idTipoRemuneracao;
        this.descricao = deTipoRemuneracao;
    }

    public Short getIdTipoRemuneracao() {
        return idTipoRemuneracao;
    }

    public void setIdTipoRemuneracao(Short idTipoRemuneracao) {
        this.idTipoRemuneracao = idTipoRemuneracao;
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
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        // Notifies listeners of the inherited changeSupport with the old and new description. The
        // id and number setters do not.
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An instance with no id hashes to 0. Id 3 hashes to 3.
        hash += (getIdTipoRemuneracao() != null ? getIdTipoRemuneracao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoRemuneracao)) {
            return false;
        }
        TipoRemuneracao other = (TipoRemuneracao) object;
        // An unset id only equals another unset id. Otherwise the Short values are compared, so
        // ids 5 and 5 are equal even on different instances.
        if ((this.getIdTipoRemuneracao() == null && other.getIdTipoRemuneracao() != null) || (this.getIdTipoRemuneracao() != null && !this.getIdTipoRemuneracao().equals(other.getIdTipoRemuneracao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Number "01" with description "X" renders as "01 - X", and null fields print as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
