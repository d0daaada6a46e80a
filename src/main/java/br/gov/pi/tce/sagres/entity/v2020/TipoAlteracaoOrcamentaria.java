/*
 * JPA entity for the budget-amendment type reference table TCE.Tipo_AlteracaoOrcamentaria, with an
 * integer code, a description and the inverse list of the AtualizacaoOrcamentaria rows that use
 * each type. The named query orderByNumero returns every type in code order. toString displays a
 * row as "code - description".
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
 * Tabela de referência Tipo_AlteracaoOrcamentaria: Tipo da alteração orçamentária (suplementação, crédito especial, anulação...).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_AlteracaoOrcamentaria", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoAlteracao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoAlteracaoOrcamentaria.orderByNumero", query = "select e from TipoAlteracaoOrcamentaria e order by numero ")
})
public class TipoAlteracaoOrcamentaria extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Short id generated by the identity column on id_TipoAlteracao.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoAlteracao", nullable = false)
    private Short idTipoAlteracao;
    // Unlike the other type tables, the code is an Integer, so orderByNumero sorts numerically (2
    // before 10), and the column is unique.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoAlteracao", nullable = false)
    private Integer numero;
    // Required, with no empty value and at most 255 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoAlteracao", nullable = false, length = 255)
    private String descricao;

    // Inverse side mapped by AtualizacaoOrcamentaria.tipoAlteracaoOrcamentaria; replacing this
    // list does not change which rows reference this type.
    @OneToMany(mappedBy = "tipoAlteracaoOrcamentaria")
    private List<AtualizacaoOrcamentaria> atualizacaoOrcamentariaList;

    public TipoAlteracaoOrcamentaria() {
    }

    // Sets id, integer code and description in one call.
    public TipoAlteracaoOrcamentaria(Short idTipoAlteracao, Integer numero, String descricao) {
        this.idTipoAlteracao = idTipoAlteracao;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoAlteracao() {
        return idTipoAlteracao;
    }

    public void setIdTipoAlteracao(Short idTipoAlteracao) {
        this.idTipoAlteracao = idTipoAlteracao;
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

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setAtualizacaoOrcamentariaList(List<AtualizacaoOrcamentaria> atualizacaoOrcamentariaList) {
        this.atualizacaoOrcamentariaList = atualizacaoOrcamentariaList;
    }

    // Only the id is hashed; 0 for a new instance.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoAlteracao() != null ? getIdTipoAlteracao().hashCode() : 0);
        return hash;
    }

    // Ids decide equality; two new instances with null ids are equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoAlteracaoOrcamentaria)) {
            return false;
        }
        TipoAlteracaoOrcamentaria other = (TipoAlteracaoOrcamentaria) object;
        if ((this.getIdTipoAlteracao() == null && other.getIdTipoAlteracao() != null) || (this.getIdTipoAlteracao() != null && !this.getIdTipoAlteracao().equals(other.getIdTipoAlteracao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Integer concatenation gives, for example, "3 - Anulação"; a null code prints as "null -
        // ...".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
