/*
 * Maps rows of TCE.Tipo_Retencao to a JPA entity pairing a number, declared unique, with a
 * required description of at most 60 characters. It exposes two read-side lists of the Retencao
 * and RetencaoResto rows that point to it. The database generates the id, and equality and hashing
 * use only that id.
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
 * TipoRetencao.orderByNumero returns every row sorted ascending by its short number.
 */
@Entity
@Table(name="Tipo_Retencao", schema="TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames={"nu_TipoRetencao"})}
                       )
@NamedQueries(value = {
    @NamedQuery(name="TipoRetencao.orderByNumero" , query="select e from TipoRetencao e order by numero ")
})
public class TipoRetencao extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means a freshly built instance has a null id until its insert runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoRetencao", nullable = false)
    private Short idTipoRetencao;
    @NotNull(message="O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoRetencao", nullable = false)
    private Short numero;
    // The 60-character limit is checked both by Length and by the column width, so both must
    // change together.
    @NotEmpty(message="A descrição é um campo de preenchimento obrigatório.")
    @Length(max=60,message = "A descrição pode ter no máximo 60 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoRetencao", nullable = false, length = 60)
    private String descricao;

    // Owned by RetencaoResto.tipoRetencao. Changes made only to this list are not written to the
    // database.
    @OneToMany(mappedBy = "tipoRetencao")
    private List<RetencaoResto> retencaoRestoList;

    // Owned by Retencao.tipoRetencao, and independent of the list above. A type can have rows in
    // either list, both, or neither.
    @OneToMany(mappedBy = "tipoRetencao")
    private List<Retencao> retencaoList;

    public TipoRetencao() {
    }

    public TipoRetencao(Short idTipoRetencao) {
        this.idTipoRetencao = idTipoRetencao;
    }

    public TipoRetencao(Short idTipoRetencao, String deTipoRetencao) {
        this.idTipoRetencao = idTipoRetencao;
        this.descricao = deTipoRetencao;
    }

    public Short getIdTipoRetencao() {
        return idTipoRetencao;
    }

    public void setIdTipoRetencao(Short idTipoRetencao) {
        this.idTipoRetencao = idTipoRetencao;
    }

    public Short getNumero() {
        return numero;
    }

    public void setNumero(Short numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        // Only the description change reaches the inherited changeSupport, with the old and new
        // values under "descricao".
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public List<RetencaoResto> getRetencaoRestoList() {
        return retencaoRestoList;
    }

    public void setRetencaoRestoList(List<RetencaoResto> retencaoRestoList) {
        this.retencaoRestoList = retencaoRestoList;
    }

    public List<Retencao> getRetencaoList() {
        return retencaoList;
    }

    public void setRetencaoList(List<Retencao> retencaoList) {
        this.retencaoList = retencaoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 while the id is null, and the Short's hash afterwards, so id 12 gives 12.
        hash += (getIdTipoRetencao() != null ? getIdTipoRetencao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoRetencao)) {
            return false;
        }
        TipoRetencao other = (TipoRetencao) object;
        // The only false cases are a null id here against a set id there, or two set ids that
        // differ. Two instances with null ids are therefore equal.
        if ((this.getIdTipoRetencao() == null && other.getIdTipoRetencao() != null) || (this.getIdTipoRetencao() != null && !this.idTipoRetencao.equals(other.idTipoRetencao))) {
            return false;
        }
        return true;
    }
    
    @Override
     public String toString(){
        // Number 4 with a null description yields "4 - null".
        return  this.getNumero()+" - "+this.getDescricao();
    }
}
