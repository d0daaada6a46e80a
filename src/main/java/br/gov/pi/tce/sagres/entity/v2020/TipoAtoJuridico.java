/*
 * JPA entity for the legal-act type reference table TCE.Tipo_AtoJuridico, holding a short code and
 * a description. A named query lists all types ordered by code, and toString presents them as
 * "code - description". No inverse collection is mapped here, so other entities' links to a type
 * cannot be reached from this class.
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
 * Tabela de referência Tipo_AtoJuridico: Tipo do ato jurídico.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_AtoJuridico", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoAtoJuridico"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoAtoJuridico.orderByNumero", query = "select e from TipoAtoJuridico e order by numero ")
})
public class TipoAtoJuridico extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Short id assigned by the identity column on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoAtoJuridico", nullable = false)
    private Short idTipoAtoJuridico;
    // A string of at most two characters, unique in the table; since it is text, orderByNumero
    // puts "10" before "2" unless codes are zero-padded.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 2, message = "O número pode ter no máximo 2 caracteres.")
    @Column(name = "nu_TipoAtoJuridico", nullable = false, length = 2)
    private String numero;
    // @NotEmpty rejects null and the empty string; at most 255 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoAtoJuridico", nullable = false, length = 255)
    private String descricao;

    public TipoAtoJuridico() {
    }

    public Short getIdTipoAtoJuridico() {
        return idTipoAtoJuridico;
    }

    public void setIdTipoAtoJuridico(Short idTipoAtoJuridico) {
        this.idTipoAtoJuridico = idTipoAtoJuridico;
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

    // Derived from the id alone; 0 until the row is persisted.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoAtoJuridico() != null ? getIdTipoAtoJuridico().hashCode() : 0);
        return hash;
    }

    // Compares by id; instances whose ids are both null are equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoAtoJuridico)) {
            return false;
        }
        TipoAtoJuridico other = (TipoAtoJuridico) object;
        if ((this.getIdTipoAtoJuridico() == null && other.getIdTipoAtoJuridico() != null) || (this.getIdTipoAtoJuridico() != null && !this.getIdTipoAtoJuridico().equals(other.getIdTipoAtoJuridico()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, code "05" and description "Decreto" give "05 - Decreto".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
