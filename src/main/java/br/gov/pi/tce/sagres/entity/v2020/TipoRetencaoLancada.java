/*
 * Maps the TCE.TIPO_RETENCAO_LANCADA lookup table to an entity with a generated id, a required
 * unique number and a description of at most 50 characters. The named query lists all rows ordered
 * by number. The entity is the inverse side of the links from Retencao and RetencaoResto. Identity
 * in equals and hashCode rests only on the database id, so two unsaved instances whose ids are
 * both null compare equal.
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

@Entity
@Table(
        name = "TIPO_RETENCAO_LANCADA",
        schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoRetencaoLancada"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoRetencaoLancada.orderByNumero", query = "select e from TipoRetencaoLancada e order by numero ")
})
public class TipoRetencaoLancada extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this id on insert (IDENTITY), so it stays null until the row is persisted
    // and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoRetencaoLancada", nullable = false)
    private Short idTipoRetencaoLancada;
    // Bean validation rejects a null value, and the table's unique constraint on this column
    // rejects a second row with the same number.
    @Basic(optional = false)
    @NotNull(message = "O número é um campo de preenchimento obrigatório.")
    @Column(name = "nu_TipoRetencaoLancada", nullable = false)
    private Integer numero;
    // Validation rejects null or empty text and anything longer than 50 characters, matching the
    // column length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 50, message = "A descrição pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoRetencaoLancada", nullable = false, length = 50)
    private String descricao;
    // Both lists are read-only mirrors: the foreign key is written through the tipoRetencaoLancada
    // field of Retencao and RetencaoResto, so adding to these lists alone stores nothing.
    @OneToMany(mappedBy = "tipoRetencaoLancada")
    private List<Retencao> listRetencao;
    @OneToMany(mappedBy = "tipoRetencaoLancada")
    private List<RetencaoResto> listRetencaoResto;

    public TipoRetencaoLancada() {
    }

    public TipoRetencaoLancada(Short idTipoRetencaoLancada) {
        this.idTipoRetencaoLancada = idTipoRetencaoLancada;
    }

    // The number is left null here, so the object fails @NotNull validation until setNumero is
    // called.
    public TipoRetencaoLancada(Short idTipoRetencaoLancada, String deTipoRetencaoLancada) {
        this.idTipoRetencaoLancada = idTipoRetencaoLancada;
        this.descricao = deTipoRetencaoLancada;
    }

    public Short getIdTipoRetencaoLancada() {
        return idTipoRetencaoLancada;
    }

    public void setIdTipoRetencaoLancada(Short idTipoRetencaoLancada) {
        this.idTipoRetencaoLancada = idTipoRetencaoLancada;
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

    // Unlike the other setters, this one tells listeners registered on the inherited changeSupport
    // about the change, passing the old and new text.
    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public List<Retencao> getListRetencao() {
        return listRetencao;
    }

    public void setListRetencao(List<Retencao> listRetencao) {
        this.listRetencao = listRetencao;
    }
    public List<RetencaoResto> getListRetencaoResto() {
        return listRetencaoResto;
    }

    public void setListRetencaoResto(List<RetencaoResto> listRetencaoResto) {
        this.listRetencaoResto = listRetencaoResto;
    }
    // Uses only the id, so the hash changes once the database assigns one; for id 7 it is 7, and
    // for a null id it is 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoRetencaoLancada() != null ? getIdTipoRetencaoLancada().hashCode() : 0);
        return hash;
    }

    // Returns false when exactly one id is null or when both are set with different short values;
    // returns true when both ids are null or equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoRetencaoLancada)) {
            return false;
        }
        TipoRetencaoLancada other = (TipoRetencaoLancada) object;
        
        if ((this.getIdTipoRetencaoLancada() == null && other.getIdTipoRetencaoLancada() != null) || (this.getIdTipoRetencaoLancada() != null && other.getIdTipoRetencaoLancada() == null) || (this.idTipoRetencaoLancada != null && this.idTipoRetencaoLancada.shortValue() != other.idTipoRetencaoLancada.shortValue())) {
            return false;
        }
        return true;
    }
    
    // Yields e.g. "3 - Desconto" for number 3, and prints "null" for any unset field.
    @Override
    public String toString(){
        return  this.getNumero()+" - "+this.getDescricao();
    }
}
