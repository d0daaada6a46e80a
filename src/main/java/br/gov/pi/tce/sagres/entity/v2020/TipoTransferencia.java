/*
 * Maps rows of TCE.Tipo_Transferencia to a JPA entity with a generated id, a unique integer number
 * and a required description of at most 40 characters. Equality and hashing are based on the
 * number, not the id, so an instance keeps the same hash across its insert. Its description setter
 * reports no change events.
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
 * Classe persistivel mapeando a tabela
 * Tipo_Transferencia que Define o Tipo da Transferencia a ser Efetuada
 *
 */
@Entity
@Table(name="Tipo_Transferencia", schema="TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames={"NU_TIPOTRANSFERENCIA"})}
                       )
@NamedQueries(value = {
    @NamedQuery(name="TipoTransferencia.orderByNumero" , query="select e from TipoTransferencia e order by numero ")
})
public class TipoTransferencia
extends EntityTCE
implements Serializable
{

    private static final long serialVersionUID = 1L;

    // IDENTITY generation fills this on insert. equals and hashCode never read it.
    @Id
   @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID_TIPOTRANSFERENCIA", nullable = false)
    private Short idTipoTransferencia;
    // This number is the value equals and hashCode compare, and the table declares it unique.
    @NotNull(message="O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "NU_TIPOTRANSFERENCIA", nullable = false)
    private Integer numero;
    @NotEmpty(message="A descrição é um campo de preenchimento obrigatório.")
    @Length(max=40,message = "A descrição pode ter no máximo 40 caracteres.")
    @Basic(optional = false)
    @Column(name = "DE_TIPOTRANSFERENCIA", nullable = false, length = 40)
    private String descricao;

    public TipoTransferencia()
    {
    }

    public TipoTransferencia(Short idTipoTransferencia)
    {
        this.idTipoTransferencia = idTipoTransferencia;
    }

    public TipoTransferencia(Short idTipoTransferencia, String deTipoTransferencia)
    {
        this.idTipoTransferencia = idTipoTransferencia;
        this.descricao = deTipoTransferencia;
    }

    public Short getIdTipoTransferencia()
    {
        return idTipoTransferencia;
    }

    public void setIdTipoTransferencia(Short idTipoTransferencia)
    {
        this.idTipoTransferencia = idTipoTransferencia;
    }

    public String getDescricao()
    {
        return descricao;
    }

    public void setDescricao(String descricao)
    {
        // The description is assigned directly, with no changeSupport notification.
        this.descricao = descricao;
    }
    

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    @Override
    public int hashCode()
    {
        int hash = 123;
                // The hash starts at 123 and adds the number's hash, or 123 more when the number
                // is null. So number 5 gives 128, and a null number gives 246.
                hash += this.getNumero()!=null?this.getNumero().hashCode():123;
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if(!(object instanceof TipoTransferencia))
            return false;
        
        TipoTransferencia other = (TipoTransferencia) object;
        // A null number on exactly one side means the instances are not equal.
        if(this.getNumero()==null && other.getNumero()!=null)
            return false;
        if(this.getNumero()!=null && other.getNumero()==null)
            return false;
        // Both null yields true. Otherwise Integer.equals compares values, so two instances
        // numbered 8 are equal whatever their ids.
        return this.getNumero()==null || this.getNumero().equals(other.getNumero());
    }

    @Override     
    public String toString()
    {
        // Number 8 with description "Y" prints "8 - Y".
        return this.getNumero() + " - " + this.getDescricao();
    }
    
}
