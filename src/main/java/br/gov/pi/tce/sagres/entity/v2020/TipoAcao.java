/*
 * JPA entity for the budget-action type reference table TCE.Tipo_Acao, where each row is a
 * one-character code with a description. The Acao entities point to it, and the list here is the
 * inverse side of that relation. A named query lists all rows ordered by the code, and toString
 * shows them as "code - description".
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
 * Tabela de referência Tipo_Acao: Tipo da ação orçamentária (projeto, atividade, operação especial...).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_Acao", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoAcao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoAcao.orderByNumero", query = "select e from TipoAcao e order by numero ")
})
public class TipoAcao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Short id from the database identity column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoAcao", nullable = false)
    private Short idTipoAcao;
    // At most one character, and unique in the table through the constraint on nu_TipoAcao.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 1, message = "O número pode ter no máximo 1 caracteres.")
    @Column(name = "nu_TipoAcao", nullable = false, length = 1)
    private String numero;
    // @NotEmpty rejects both null and the empty string; limited to 255 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoAcao", nullable = false, length = 255)
    private String descricao;

    // Inverse side mapped by Acao.tipoAcao; the link is stored on Acao, so changes to this list
    // are not written on their own.
    @OneToMany(mappedBy = "tipoAcao")
    private List<Acao> acaoList;

    public TipoAcao() {
    }

    // Sets all three columns at once, the id included.
    public TipoAcao(Short idTipoAcao, String numero, String descricao) {
        this.idTipoAcao = idTipoAcao;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoAcao() {
        return idTipoAcao;
    }

    public void setIdTipoAcao(Short idTipoAcao) {
        this.idTipoAcao = idTipoAcao;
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

    public void setAcaoList(List<Acao> acaoList) {
        this.acaoList = acaoList;
    }

    // The hash depends on the id alone, so it is 0 until one is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoAcao() != null ? getIdTipoAcao().hashCode() : 0);
        return hash;
    }

    // Equality is by id only; two instances without an id are equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoAcao)) {
            return false;
        }
        TipoAcao other = (TipoAcao) object;
        if ((this.getIdTipoAcao() == null && other.getIdTipoAcao() != null) || (this.getIdTipoAcao() != null && !this.getIdTipoAcao().equals(other.getIdTipoAcao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, numero "1" and descricao "Projeto" give "1 - Projeto".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
