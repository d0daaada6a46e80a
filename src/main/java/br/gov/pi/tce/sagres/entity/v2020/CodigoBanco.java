/*
 * Maps the bank reference table: one row per bank number of up to three characters, plus the
 * CadastroConta rows that point at each bank. The named query lists banks ordered by number.
 * Because the number is text, the order is lexical, which matches numeric order only when the
 * values are zero-padded to the same length, as "000" is. Equality and hashing use only the
 * generated idBanco, and toString joins the number and the description for display.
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

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Codigo_Banco: bancos (número de 3 caracteres; "000" é o banco da conta Caixa).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_Banco", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_Banco"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoBanco.orderByNumero", query = "select e from CodigoBanco e order by numero ")
})
public class CodigoBanco extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means a new bank has a null idBanco until it is inserted, and hashCode
    // and equals see that null value until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Banco", nullable = false)
    private Integer idBanco;
    // @NotEmpty rejects null and "". @Length allows one to three characters, so both "000" and "1"
    // pass. The unique constraint on nu_Banco keeps numbers distinct in a schema built from this
    // mapping.
    @NotEmpty(message = "O número do banco é de preenchimento obrigatório.")
    @Length(max = 3, message = "O número do banco pode ter no máximo 3 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Banco", nullable = false, length = 3)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Banco", nullable = false, length = 100)
    private String descricao;

    // This is the inverse side of the relation: the codigoBanco field of CadastroConta holds the
    // foreign key. Adding an account to this list without setting that field writes nothing to the
    // database.
    @OneToMany(mappedBy = "codigoBanco")
    private List<CadastroConta> cadastroContaList;

    public CodigoBanco() {
    }

    public CodigoBanco(Integer idBanco, String numero, String descricao) {
        this.idBanco = idBanco;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdBanco() {
        return idBanco;
    }

    public void setIdBanco(Integer idBanco) {
        this.idBanco = idBanco;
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

    public List<CadastroConta> getCadastroContaList() {
        return cadastroContaList;
    }

    public void setCadastroContaList(List<CadastroConta> cadastroContaList) {
        this.cadastroContaList = cadastroContaList;
    }

    @Override
    public int hashCode() {
        // The hash is the id's own value (id 12 gives 12), or 0 while the id is null, so it
        // changes once the database assigns the key.
        int hash = 0;
        hash += (getIdBanco() != null ? getIdBanco().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Only the ids are compared. Two banks that both lack an id compare equal even if their
        // numbers differ.
        if (!(object instanceof CodigoBanco)) {
            return false;
        }
        CodigoBanco other = (CodigoBanco) object;
        if ((this.getIdBanco() == null && other.getIdBanco() != null) || (this.getIdBanco() != null && !this.getIdBanco().equals(other.getIdBanco()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Plain concatenation: number "000" with description d gives "000 - d", and any missing
        // field prints as "null".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
