/*
 * Maps the TCE.Tipo_Lancamento reference table. The database assigns the id, and each row holds a
 * required numeric code, which the table constraint keeps unique, and a required description of up
 * to 100 characters. Because the code is a Short, the named query sorts numerically, so 2 comes
 * before 10. equals and hashCode depend only on the id, and toString joins code and description.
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
 * Tipo de lançamento contábil (tabela de referência do TCE).
 */
@Entity
@Table(name = "Tipo_Lancamento", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoLancamento"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoLancamento.orderByNumero", query = "select e from TipoLancamento e order by numero ")
})
public class TipoLancamento extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoLancamento", nullable = false)
    private Short idTipoLancamento;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoLancamento", nullable = false)
    private Short numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoLancamento", nullable = false, length = 100)
    private String descricao;

    public TipoLancamento() {
    }

    public Short getIdTipoLancamento() {
        return idTipoLancamento;
    }

    public void setIdTipoLancamento(Short idTipoLancamento) {
        this.idTipoLancamento = idTipoLancamento;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 while the id is null; two unsaved instances therefore
        // share the same hash.
        hash += (getIdTipoLancamento() != null ? getIdTipoLancamento().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoLancamento)) {
            return false;
        }
        TipoLancamento other = (TipoLancamento) object;
        // Ids are compared by value, so two instances that both have a null id count as equal.
        if ((this.getIdTipoLancamento() == null && other.getIdTipoLancamento() != null) || (this.getIdTipoLancamento() != null && !this.getIdTipoLancamento().equals(other.getIdTipoLancamento()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A code of 3 with description "X" prints as "3 - X"; a null code prints as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
