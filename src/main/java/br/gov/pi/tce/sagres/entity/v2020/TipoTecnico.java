/*
 * Maps the TCE.Tipo_Tecnico lookup table to an entity with a generated id, a description of at
 * most 30 characters and a one-character number code. The named query lists all rows ordered by
 * that number. The entity is the inverse side of the link from TecnicoResponsavel. Equality and
 * hash use only the id.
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

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Classe persistivel mapeando a tabela
 * Tipo_Tecnico que Refere-se aos diversos tipos de Técnicos habilitados a
 * responsabilizarem-se
 *
 */
@Entity
@Table(name = "Tipo_Tecnico", schema = "TCE")
@NamedQueries(value = {
    @NamedQuery(
            name = "TipoTecnico.orderByNumero",
            query = "select e from TipoTecnico e order by numero"
    )
})
public class TipoTecnico extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this id on insert, so it is null until the entity is persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoTecnico", nullable = false)
    private Short idTipoTecnico;
    // Validation requires non-empty text of at most 30 characters, the same as the column length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 30, message = "A descrição pode ter no máximo 30 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoTecnico", nullable = false, length = 30)
    private String descricao;
    /**
     * Define o numero do tecnico, com apenas 1 caracter
     */
    @NotEmpty(message = "O número é de preenchimento obrigatório.")
    @Length(max = 1, message = "O número deve ter apenas 1 caracter.")
    @Basic(optional = false)
    @Column(name = "nu_tipoTecnico", nullable = false, length = 1)
    private String numero;
    // The foreign key is kept by TecnicoResponsavel.tipoTecnico; changing only this list does not
    // change the stored links.
    @OneToMany(mappedBy = "tipoTecnico")
    private List<TecnicoResponsavel> tecnicoResponsavelList;

    public TipoTecnico() {
    }

    public TipoTecnico(Short idTipoTecnico) {
        this.idTipoTecnico = idTipoTecnico;
    }

    // The number stays null, so @NotEmpty validation fails until setNumero is called.
    public TipoTecnico(Short idTipoTecnico, String deTipoTecnico) {
        this.idTipoTecnico = idTipoTecnico;
        this.descricao = deTipoTecnico;
    }

    public Short getIdTipoTecnico() {
        return idTipoTecnico;
    }

    public void setIdTipoTecnico(Short idTipoTecnico) {
        this.idTipoTecnico = idTipoTecnico;
    }

    public String getDescricao() {
        return descricao;
    }

    // Only the description setter notifies listeners through the inherited changeSupport, passing
    // the old and new values.
    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public List<TecnicoResponsavel> getTecnicoResponsavelList() {
        return tecnicoResponsavelList;
    }

    public void setTecnicoResponsavelList(List<TecnicoResponsavel> tecnicoResponsavelList) {
        this.tecnicoResponsavelList = tecnicoResponsavelList;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    // The hash is the id's value, e.g. 4 for id 4, or 0 while the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoTecnico() != null ? getIdTipoTecnico().hashCode() : 0);
        return hash;
    }

    // Two instances are equal when both ids are null or the ids are equal by Short.equals, and
    // unequal when exactly one id is null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoTecnico)) {
            return false;
        }
        TipoTecnico other = (TipoTecnico) object;
        if ((this.getIdTipoTecnico() == null && other.getIdTipoTecnico() != null) || (this.getIdTipoTecnico() != null && !this.idTipoTecnico.equals(other.idTipoTecnico))) {
            return false;
        }
        return true;
    }

    // Number code and description joined by " - ", e.g. "A - Engenheiro".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
