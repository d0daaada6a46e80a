/*
 * Maps rows of TCE.Tipo_Registro_DespExtra to a JPA entity that pairs a number, declared unique,
 * with a required description of at most 50 characters, and exposes the DespesaExtra rows that
 * refer to it. The database assigns the id on insert. Equality and hashing use only that id, and
 * toString joins number and description.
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
 * The named query TipoRegistroDespExtra.orderByNumero applies no filter and returns every row in
 * ascending order of number.
 */
@Entity
@Table(name="Tipo_Registro_DespExtra", schema="TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames={"nu_RegistroDespExtra"})}
                       )
@NamedQueries(value = {
    @NamedQuery(name="TipoRegistroDespExtra.orderByNumero" , query="select e from TipoRegistroDespExtra e order by numero ")
})
public class TipoRegistroDespExtra extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves this null on a new instance until the insert, when the database
    // supplies the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_AtualizacaoDespExtra", nullable = false)
    private Short idAtualizacaoDespExtra;
    @NotNull(message="O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_RegistroDespExtra", nullable = false)
    private Short numero;
    // NotEmpty rejects both null and "". Length matches the column width of 50, so a 51-character
    // text fails validation.
    @NotEmpty(message="A descrição é um campo de preenchimento obrigatório.")
    @Length(max=50,message = "A descrição pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_AtualizacaoDespExtra", nullable = false, length = 50)
    private String descricao;
    // This is the inverse side of the relation owned by DespesaExtra.tipoDespesaExtra, so adding
    // to this list alone does not change what a DespesaExtra row points to.
    @OneToMany(mappedBy = "tipoDespesaExtra")
    private List<DespesaExtra> despesaExtraList;

    public TipoRegistroDespExtra() {
    }

    public TipoRegistroDespExtra(Short idAtualizacaoDespExtra) {
        this.idAtualizacaoDespExtra = idAtualizacaoDespExtra;
    }

    public TipoRegistroDespExtra(Short idAtualizacaoDespExtra, String deAtualizacaoDespExtra) {
        this.idAtualizacaoDespExtra = idAtualizacaoDespExtra;
        this.descricao = deAtualizacaoDespExtra;
    }

    public Short getIdAtualizacaoDespExtra() {
        return idAtualizacaoDespExtra;
    }

    public void setIdAtualizacaoDespExtra(Short idAtualizacaoDespExtra) {
        this.idAtualizacaoDespExtra = idAtualizacaoDespExtra;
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
        // Passes the property name with the old and new values to the inherited changeSupport. No
        // other setter here does this.
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public List<DespesaExtra> getDespesaExtraList() {
        return despesaExtraList;
    }

    public void setDespesaExtraList(List<DespesaExtra> despesaExtraList) {
        this.despesaExtraList = despesaExtraList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Before the first insert the id is null and the hash is 0. After it, the hash is the
        // Short's own hash, so id 7 gives 7.
        hash += (getIdAtualizacaoDespExtra() != null ? getIdAtualizacaoDespExtra().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoRegistroDespExtra)) {
            return false;
        }
        TipoRegistroDespExtra other = (TipoRegistroDespExtra) object;
        // Returns false only when this id is null and the other's is not, or when this id is set
        // and differs. So two unsaved instances, both with null ids, compare equal.
        if ((this.getIdAtualizacaoDespExtra() == null && other.getIdAtualizacaoDespExtra() != null) || (this.getIdAtualizacaoDespExtra() != null && !this.idAtualizacaoDespExtra.equals(other.idAtualizacaoDespExtra))) {
            return false;
        }
        return true;
    }
    
    @Override
     public String toString(){
        // A null field prints as "null": number 2 with no description gives "2 - null".
        return  this.getNumero()+" - "+this.getDescricao();
    }
    
}
