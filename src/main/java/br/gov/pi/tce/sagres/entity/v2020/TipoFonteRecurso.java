/*
 * Maps the TCE.Tipo_FonteRecurso reference table. Each row pairs an id with a required code of up
 * to 10 characters, which the table constraint keeps unique, and a required description of up to
 * 255 characters. The id has no generator and no setter, so a new instance gets it only through
 * the three-argument constructor, or from JPA when a row is loaded. The named query lists rows
 * ordered by code. equals and hashCode look only at the id, and toString joins code and
 * description.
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
 * Tabela de referência Tipo_FonteRecurso: Fonte de recurso da tabela do TCE.
 * Carregada do baseInicial.zip com o id que vem no arquivo.
 */
@Entity
@Table(name = "Tipo_FonteRecurso", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoFonteRecurso"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoFonteRecurso.orderByNumero", query = "select e from TipoFonteRecurso e order by numero ")
})
public class TipoFonteRecurso extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoFonteRecursos", nullable = false)
    private Short idTipoFonteRecurso;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 10, message = "O número pode ter no máximo 10 caracteres.")
    @Column(name = "nu_TipoFonteRecurso", nullable = false, length = 10)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoFonteRecursos", nullable = false, length = 255)
    private String descricao;

    // No-argument constructor that JPA needs to build instances from rows.
    public TipoFonteRecurso() {
    }

    public TipoFonteRecurso(Short idTipoFonteRecurso, String numero, String descricao) {
        this.idTipoFonteRecurso = idTipoFonteRecurso;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoFonteRecurso() {
        return idTipoFonteRecurso;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 while the id is null, which stays consistent with
        // equals.
        hash += (getIdTipoFonteRecurso() != null ? getIdTipoFonteRecurso().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoFonteRecurso)) {
            return false;
        }
        TipoFonteRecurso other = (TipoFonteRecurso) object;
        // Two instances whose ids are both null count as equal. An instance with a null id never
        // equals one that has an id.
        if ((this.getIdTipoFonteRecurso() == null && other.getIdTipoFonteRecurso() != null) || (this.getIdTipoFonteRecurso() != null && !this.getIdTipoFonteRecurso().equals(other.getIdTipoFonteRecurso()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints "null - null" when neither field has been set.
        return this.getNumero() + " - " + this.getDescricao();
    }
}
