/*
 * Maps the government function reference table. Each row has a generated key, a unique integer
 * number, a description, and the Dotacao rows classified under that function. The named query
 * sorts functions by that number, so the order is numeric. Equality and hashing depend only on
 * idCodFuncao, and toString renders "number - description".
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
 * Tabela de referência Codigo_Funcao: Função de governo.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_Funcao", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_Funcao"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoFuncao.orderByNumero", query = "select e from CodigoFuncao e order by numero ")
})
public class CodigoFuncao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is set by the database on insert. Until then it is null, and every unsaved function
    // hashes to 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodFuncao", nullable = false)
    private Integer idCodFuncao;
    // This is an Integer, so only @NotNull checks it and there is no length limit. The unique
    // constraint on nu_Funcao prevents two functions from having the same number.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Funcao", nullable = false)
    private Integer numero;
    // @NotEmpty rejects null and "", and the 255-character limit matches the column.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Funcao", nullable = false, length = 255)
    private String descricao;

    // The codigoFuncao field of Dotacao owns this relation, so the foreign key changes only when
    // that field is set.
    @OneToMany(mappedBy = "codigoFuncao")
    private List<Dotacao> dotacaoList;

    public CodigoFuncao() {
    }

    public CodigoFuncao(Integer idCodFuncao, Integer numero, String descricao) {
        this.idCodFuncao = idCodFuncao;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdCodFuncao() {
        return idCodFuncao;
    }

    public void setIdCodFuncao(Integer idCodFuncao) {
        this.idCodFuncao = idCodFuncao;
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

    public List<Dotacao> getDotacaoList() {
        return dotacaoList;
    }

    public void setDotacaoList(List<Dotacao> dotacaoList) {
        this.dotacaoList = dotacaoList;
    }

    @Override
    public int hashCode() {
        // Equal to the id's value (id 10 gives 10), or 0 while there is no id.
        int hash = 0;
        hash += (getIdCodFuncao() != null ? getIdCodFuncao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Compares ids alone, so two functions without an id compare equal.
        if (!(object instanceof CodigoFuncao)) {
            return false;
        }
        CodigoFuncao other = (CodigoFuncao) object;
        if ((this.getIdCodFuncao() == null && other.getIdCodFuncao() != null) || (this.getIdCodFuncao() != null && !this.getIdCodFuncao().equals(other.getIdCodFuncao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Function number 10 with description d prints as "10 - d", and null fields print as
        // "null".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
