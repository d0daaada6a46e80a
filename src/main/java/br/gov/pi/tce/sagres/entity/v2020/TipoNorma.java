/*
 * Maps the TCE.Tipo_Norma reference table. Each row has an id, a required code of at most two
 * characters, which the table constraint keeps unique, and a required description of up to 255
 * characters. Neither a constructor nor a setter assigns the id, so an instance carries one only
 * when JPA loads it from a row. The named query lists rows by code. Instances compare by id alone,
 * and toString shows code and description.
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
 * Tabela de referência Tipo_Norma: Tipo da norma legal (lei, decreto, portaria...).
 * Carregada do baseInicial.zip com o id que vem no arquivo.
 */
@Entity
@Table(name = "Tipo_Norma", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoNorma"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoNorma.orderByNumero", query = "select e from TipoNorma e order by numero ")
})
public class TipoNorma extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoNorma", nullable = false)
    private Short idTipoNorma;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 2, message = "O número pode ter no máximo 2 caracteres.")
    @Column(name = "nu_TipoNorma", nullable = false, length = 2)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoNorma", nullable = false, length = 255)
    private String descricao;

    public TipoNorma() {
    }

    public Short getIdTipoNorma() {
        return idTipoNorma;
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
        // The hash is the id's hash, or 0 while the id is null, which matches equals.
        hash += (getIdTipoNorma() != null ? getIdTipoNorma().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoNorma)) {
            return false;
        }
        TipoNorma other = (TipoNorma) object;
        // Instances whose ids are both null are equal; otherwise the ids must match by value.
        if ((this.getIdTipoNorma() == null && other.getIdTipoNorma() != null) || (this.getIdTipoNorma() != null && !this.getIdTipoNorma().equals(other.getIdTipoNorma()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null description shows as "null" after the dash.
        return this.getNumero() + " - " + this.getDescricao();
    }
}
