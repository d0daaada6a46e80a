/*
 * Maps the TCE.Tipo_FolhaPagamento reference table as a JPA entity whose id is not generated. The
 * id is given through the three-argument constructor or filled by JPA when a row is read. The
 * number is a two-character text code, unique in the table, and orderByNumero sorts on it. equals
 * and hashCode use the id, and toString shows code and description.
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
 * Tipo de folha de pagamento das contribuições previdenciárias (tabela de referência do TCE).
 */
@Entity
@Table(name = "Tipo_FolhaPagamento", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoFolhaPagamento"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoFolhaPagamento.orderByNumero", query = "select e from TipoFolhaPagamento e order by numero ")
})
public class TipoFolhaPagamento extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator and no setter, so the value comes only from the constructor or from JPA writing
    // the field directly.
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoFolhaPagamento", nullable = false)
    private Short idTipoFolhaPagamento;
    // Text of up to two characters, so orderByNumero orders codes as text: "10" precedes "9"
    // unless written "09".
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoFolhaPagamento", nullable = false, length = 2)
    private String numero;
    // Must be non-empty and no longer than 100 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoFolhaPagamento", nullable = false, length = 100)
    private String descricao;

    public TipoFolhaPagamento() {
    }

    // The only way from code to set the id, which then drives equals and hashCode.
    public TipoFolhaPagamento(Short idTipoFolhaPagamento, String numero, String descricao) {
        this.idTipoFolhaPagamento = idTipoFolhaPagamento;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoFolhaPagamento() {
        return idTipoFolhaPagamento;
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

    // id 3 hashes to 3; an instance built without an id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoFolhaPagamento() != null ? getIdTipoFolhaPagamento().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoFolhaPagamento)) {
            return false;
        }
        TipoFolhaPagamento other = (TipoFolhaPagamento) object;
        // Equal when both ids are null or both carry the same value.
        if ((this.getIdTipoFolhaPagamento() == null && other.getIdTipoFolhaPagamento() != null) || (this.getIdTipoFolhaPagamento() != null && !this.getIdTipoFolhaPagamento().equals(other.getIdTipoFolhaPagamento()))) {
            return false;
        }
        return true;
    }

    // Code "01" with description "A" gives "01 - A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
