/*
 * Maps the TCE.Tipo_OperacaoCredito reference table. Each row holds a non-generated id, a required
 * numeric code, which the table constraint keeps unique, and a required description of up to 100
 * characters. No constructor or setter assigns the id, so it is set only when JPA loads a row.
 * Because the code is a Short, the named query orders rows numerically. equals and hashCode use
 * the id alone.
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
 * Tipo de operação de crédito (tabela de referência do TCE).
 */
@Entity
@Table(name = "Tipo_OperacaoCredito", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoOperacaoCredito"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoOperacaoCredito.orderByNumero", query = "select e from TipoOperacaoCredito e order by numero ")
})
public class TipoOperacaoCredito extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoOperacaoCredito", nullable = false)
    private Short idTipoOperacaoCredito;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoOperacaoCredito", nullable = false)
    private Short numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoOperacaoCredito", nullable = false, length = 100)
    private String descricao;

    public TipoOperacaoCredito() {
    }

    public Short getIdTipoOperacaoCredito() {
        return idTipoOperacaoCredito;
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
        // The hash is the id's hash, or 0 while the id is null.
        hash += (getIdTipoOperacaoCredito() != null ? getIdTipoOperacaoCredito().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoOperacaoCredito)) {
            return false;
        }
        TipoOperacaoCredito other = (TipoOperacaoCredito) object;
        // Two instances that both have a null id compare as equal; otherwise the ids must match by
        // value.
        if ((this.getIdTipoOperacaoCredito() == null && other.getIdTipoOperacaoCredito() != null) || (this.getIdTipoOperacaoCredito() != null && !this.getIdTipoOperacaoCredito().equals(other.getIdTipoOperacaoCredito()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, code 5 with description "X" prints as "5 - X".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
