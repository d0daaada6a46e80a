/*
 * Maps the TCE.Tipo_DocumentoFiscal reference table as a JPA entity whose columns are named
 * id_TipoDocumento, nu_TipoDocumento and de_TipoDocumento. It holds a generated id, a unique
 * integer number and a description, and exposes the Liquidacao rows that refer to each type.
 * orderByNumero sorts all rows by number. Setting the description notifies property-change
 * listeners, while equals and hashCode rest on the id.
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
 * Tipo do documento fiscal da liquidação (1 = Nota Fiscal Eletrônica).
 */
@Entity
@Table(name = "Tipo_DocumentoFiscal", schema = "TCE",
        uniqueConstraints = {@UniqueConstraint(columnNames = {"nu_TipoDocumento"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoDocumentoFiscal.orderByNumero", query = "select e from TipoDocumentoFiscal e order by numero ")
})
public class TipoDocumentoFiscal extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Generated by the database on insert; column names drop the "Fiscal" part of the class name,
    // so queries on raw SQL must use id_TipoDocumento.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoDocumento", nullable = false)
    private Short idTipoDocumento;

    // Integer number, declared unique through nu_TipoDocumento.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoDocumento", nullable = false)
    private Integer numero;

    // Capped at 60 characters by both the validator and the column; null and "" fail NotEmpty.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 60, message = "A descrição pode ter no máximo 60 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoDocumento", nullable = false, length = 60)
    private String descricao;

    // Liquidacao's tipoDocumento field owns the foreign key, so the mappedBy name must match that
    // field, not this class name.
    @OneToMany(mappedBy = "tipoDocumento")
    private List<Liquidacao> liquidacaoList;

    public TipoDocumentoFiscal() {
    }

    public TipoDocumentoFiscal(Short idTipoDocumento, Integer numero, String descricao) {
        this.idTipoDocumento = idTipoDocumento;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(Short idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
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

    // Captures the old text first so the "descricao" event reports both the previous and the new
    // value.
    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public List<Liquidacao> getLiquidacaoList() {
        return liquidacaoList;
    }

    public void setLiquidacaoList(List<Liquidacao> liquidacaoList) {
        this.liquidacaoList = liquidacaoList;
    }

    // id 8 hashes to 8; unsaved instances with null ids hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoDocumento() != null ? getIdTipoDocumento().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoDocumentoFiscal)) {
            return false;
        }
        TipoDocumentoFiscal other = (TipoDocumentoFiscal) object;
        // Ids 1 and 1 compare equal; 1 and null do not; null and null do.
        if ((this.getIdTipoDocumento() == null && other.getIdTipoDocumento() != null) || (this.getIdTipoDocumento() != null && !this.getIdTipoDocumento().equals(other.getIdTipoDocumento()))) {
            return false;
        }
        return true;
    }

    // Number 1 with description "A" gives "1 - A".
    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }
}
