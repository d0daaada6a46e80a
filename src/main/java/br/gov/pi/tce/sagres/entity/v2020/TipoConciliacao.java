/*
 * Maps the TCE.Tipo_Conciliacao reference table as a JPA entity. It holds a database-generated id,
 * a unique number and a description, plus the inverse side of the link from ConciliacaoBancaria.
 * The orderByNumero query returns every row sorted by number. toString renders number and
 * description for display, while equals and hashCode depend only on the id, so an instance has a
 * settled identity only after its insert.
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
 * Tabela de referência Tipo_Conciliacao: tipo do lançamento de conciliação bancária (1 = saldo conforme extrato bancário).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_Conciliacao", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoConciliacao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoConciliacao.orderByNumero", query = "select e from TipoConciliacao e order by numero ")
})
public class TipoConciliacao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves this null until the insert executes, when the database supplies
    // it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoConciliacao", nullable = false)
    private Short idTipoConciliacao;
    // The mapping declares this column unique, so two rows cannot share a number even though their
    // ids differ.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoConciliacao", nullable = false)
    private Short numero;
    // NotEmpty rejects both null and the empty string; Length enforces the same 100-character cap
    // as the column.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoConciliacao", nullable = false, length = 100)
    private String descricao;

    // Inverse side: ConciliacaoBancaria's tipoConciliacao field owns the foreign key, so changing
    // only this list writes nothing to the database.
    @OneToMany(mappedBy = "tipoConciliacao")
    private List<ConciliacaoBancaria> conciliacaoBancariaList;

    public TipoConciliacao() {
    }

    public TipoConciliacao(Short idTipoConciliacao, Short numero, String descricao) {
        this.idTipoConciliacao = idTipoConciliacao;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoConciliacao() {
        return idTipoConciliacao;
    }

    public void setIdTipoConciliacao(Short idTipoConciliacao) {
        this.idTipoConciliacao = idTipoConciliacao;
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

    public void setConciliacaoBancariaList(List<ConciliacaoBancaria> conciliacaoBancariaList) {
        this.conciliacaoBancariaList = conciliacaoBancariaList;
    }

    // Short hashes to its own value, so id 4 yields 4 and an unsaved instance yields 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoConciliacao() != null ? getIdTipoConciliacao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof TipoConciliacao)) {
            return false;
        }
        TipoConciliacao other = (TipoConciliacao) object;
        // Trace: ids 2 and 2 match, 2 and 3 do not, null against 4 does not, and two unsaved
        // instances with null ids compare equal.
        if ((this.getIdTipoConciliacao() == null && other.getIdTipoConciliacao() != null) || (this.getIdTipoConciliacao() != null && !this.getIdTipoConciliacao().equals(other.getIdTipoConciliacao()))) {
            return false;
        }
        return true;
    }

    // Number 1 with description "A" gives "1 - A"; a null field prints as "null".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
