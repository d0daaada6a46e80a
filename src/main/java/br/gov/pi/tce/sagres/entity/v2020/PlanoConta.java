/*
 * Maps the chart of accounts reference table to TCE.PlanoConta, with an id that is supplied rather
 * than generated. Equality and hashing depend only on that id, and orderByNumero lists entries by
 * account number. Unlike most entities here, the setters do not fire change events.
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

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência PlanoConta: o plano (elenco) de contas contábeis. A chave primária é a coluna
 * id_ElencoContas, a que apontam as colunas de elenco de contas das outras tabelas (ID_ELENCOCONTAS,
 * e id_ElencoConta em CADASTROCONTA). Carregada do baseInicial.zip com o id atribuído (o Login não o zera).
 */
@Entity
@Table(name = "PlanoConta", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ElencoContas"})})
@NamedQueries(value = {
    @NamedQuery(name = "PlanoConta.orderByNumero", query = "select e from PlanoConta e order by numero ")
})
public class PlanoConta extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // No GeneratedValue, so the id must be set by the constructor that takes it; the no-argument
    // constructor leaves it null.
    @Id
    @Basic(optional = false)
    @Column(name = "id_ElencoContas", nullable = false)
    private Integer idPlanoConta;
    // The table's unique constraint covers this column. Because it is a string, orderByNumero
    // sorts it as text, so "1.10" comes before "1.2".
    @NotEmpty(message = "O número da conta é de preenchimento obrigatório.")
    @Length(max = 20, message = "O número da conta pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_ElencoContas", nullable = false, length = 20)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ElencoContas", nullable = false, length = 255)
    private String descricao;

    public PlanoConta() {
    }

    public PlanoConta(Integer idPlanoConta, String numero, String descricao) {
        this.idPlanoConta = idPlanoConta;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdPlanoConta() {
        return idPlanoConta;
    }

    public String getNumero() {
        return numero;
    }

    // Plain assignment: unlike the other entities here, it does not notify changeSupport.
    public void setNumero(String numero) {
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
        hash += (getIdPlanoConta() != null ? getIdPlanoConta().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null. Two instances that both lack an id fall through to true, so
        // new PlanoConta() equals another new PlanoConta().
        if (!(object instanceof PlanoConta)) {
            return false;
        }
        PlanoConta other = (PlanoConta) object;
        if ((this.getIdPlanoConta() == null && other.getIdPlanoConta() != null) || (this.getIdPlanoConta() != null && !this.getIdPlanoConta().equals(other.getIdPlanoConta()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
