/*
 * Maps the TCE.Tipo_ModalidadeLicitacao reference table: a generated id, a unique numero and a
 * description of up to 60 characters. Two inverse collections reach the Empenho and RestoInscrito
 * rows whose tipoModalidadeLicitacao field points at a modality. The named query lists all
 * modalities in numero order. equals and hashCode use the id alone.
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
 * Modalidade de licitação do empenho (os números 6 e 9 dispensam o número do procedimento).
 */
@Entity
@Table(name = "Tipo_ModalidadeLicitacao", schema = "TCE",
        uniqueConstraints = {@UniqueConstraint(columnNames = {"nu_TipoModalidadeLicitacao"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoModalidadeLicitacao.orderByNumero", query = "select e from TipoModalidadeLicitacao e order by numero ")
})
public class TipoModalidadeLicitacao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database identity column generates this value. It can also be assigned through the
    // setter or the constructor.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoModalidadeLicitacao", nullable = false)
    private Short idTipoModalidadeLicitacao;

    // The unique constraint on nu_TipoModalidadeLicitacao rejects a repeated numero at insert or
    // update time, not during validation.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoModalidadeLicitacao", nullable = false)
    private Integer numero;

    // The column holds 60 characters, and Length enforces the same limit. NotEmpty lets a blank
    // string of spaces through.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 60, message = "A descrição pode ter no máximo 60 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoModalidadeLicitacao", nullable = false, length = 60)
    private String descricao;

    // Inverse one-to-many owned by Empenho.tipoModalidadeLicitacao. JPA loads it lazily by
    // default, and edits made only here are not written.
    @OneToMany(mappedBy = "tipoModalidadeLicitacao")
    private List<Empenho> empenhoList;

    // Also an inverse side, owned by RestoInscrito.tipoModalidadeLicitacao. Like empenhoList, this
    // collection does not control the foreign key.
    @OneToMany(mappedBy = "tipoModalidadeLicitacao")
    private List<RestoInscrito> restoInscritoList;

    public TipoModalidadeLicitacao() {
    }

    public TipoModalidadeLicitacao(Short idTipoModalidadeLicitacao, Integer numero, String descricao) {
        this.idTipoModalidadeLicitacao = idTipoModalidadeLicitacao;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoModalidadeLicitacao() {
        return idTipoModalidadeLicitacao;
    }

    // Giving the id by hand makes equals treat this instance as the stored row with that id, even
    // before it is saved.
    public void setIdTipoModalidadeLicitacao(Short idTipoModalidadeLicitacao) {
        this.idTipoModalidadeLicitacao = idTipoModalidadeLicitacao;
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

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public List<Empenho> getEmpenhoList() {
        return empenhoList;
    }

    public void setEmpenhoList(List<Empenho> empenhoList) {
        this.empenhoList = empenhoList;
    }

    public void setRestoInscritoList(List<RestoInscrito> restoInscritoList) {
        this.restoInscritoList = restoInscritoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoModalidadeLicitacao() != null ? getIdTipoModalidadeLicitacao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoModalidadeLicitacao)) {
            return false;
        }
        TipoModalidadeLicitacao other = (TipoModalidadeLicitacao) object;
        // Worked cases: ids 4 and 4 are equal; ids 4 and null are not; null and null are equal,
        // and both then hash to 0.
        if ((this.getIdTipoModalidadeLicitacao() == null && other.getIdTipoModalidadeLicitacao() != null) || (this.getIdTipoModalidadeLicitacao() != null && !this.getIdTipoModalidadeLicitacao().equals(other.getIdTipoModalidadeLicitacao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text is numero, then " - ", then descricao. Numero 7 with descricao "X" gives "7 -
        // X".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
