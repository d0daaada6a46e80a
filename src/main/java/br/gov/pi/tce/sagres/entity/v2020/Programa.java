/*
 * Maps a government program of a UnidadeGestora to the TCE.Programa table and describes how it is
 * read from a fixed-width text row. The number comes from columns 7–10 and the description from
 * columns 11–265. Setters report changes through changeSupport. getNamedQuery builds a count of
 * existing programs with the same number, and montaIdentificadorRegistro labels a row by that
 * number. Equality and hashing use only the generated id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Programa de governo da Unidade Gestora.
 */
@Entity
@Table(name = "Programa", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Programa.naoDeveExistir", query = "select count(*) from Programa obj "
    + "where obj.numeroPrograma = :numeroPrograma")})
public class Programa extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Programa", nullable = false)
    private Integer idPrograma;

    // Validation accepts years 2000 through 2020 and months 1 through 12 in the next field.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Columns 7–10 give four characters, which matches both the Length limit and the column
    // length.
    @NotEmpty(message = "O número do programa é de preenchimento obrigatório.")
    @Length(max = 4, message = "O número do programa deve ter no máximo 4 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Programa", nullable = false, length = 4)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Número do programa")
    private String numeroPrograma;

    // Columns 11–265 give 255 characters, equal to the Length limit, so a full-width field still
    // passes.
    @NotEmpty(message = "A descrição do programa é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição do programa deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Programa", nullable = false, length = 255)
    @AtributoSimples(inicio = 11, fim = 265, nomeCampo = "Descrição do programa")
    private String descricao;

    // Required and fetched lazily. It has no column range, so the text row does not supply it.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public Programa() {
    }

    public Integer getIdPrograma() {
        return idPrograma;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Stores newValue, then reports the old and new values through changeSupport; the other
    // setters do the same.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public String getNumeroPrograma() {
        return numeroPrograma;
    }

    public void setNumeroPrograma(String newValue) {
        String oldValue = this.numeroPrograma;
        this.numeroPrograma = newValue;
        changeSupport.firePropertyChange("numeroPrograma", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        // New instances hash to 0, and the hash changes once the identity id is assigned.
        int hash = 0;
        hash += (getIdPrograma() != null ? getIdPrograma().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // null and other types give false. Two instances that both lack an id compare equal,
        // because neither mismatch test matches.
        if (!(object instanceof Programa)) {
            return false;
        }
        Programa other = (Programa) object;
        if ((this.getIdPrograma() == null && other.getIdPrograma() != null) || (this.getIdPrograma() != null && !this.getIdPrograma().equals(other.getIdPrograma()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getNumeroPrograma() + " - " + getDescricao();
    }

    // The count filters only on numeroPrograma, so it counts programs with that number whatever
    // their unidadeGestora or reference year. obj must be a Programa or the cast throws.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Programa entity = (Programa) obj;
        Query q = em.createNamedQuery("Programa.naoDeveExistir");
        q.setParameter("numeroPrograma", entity.getNumeroPrograma());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 10) covers columns 7–10, the numeroPrograma range. A row shorter than
            // 10 characters, or a null row, throws and is quoted whole instead.
            return " Id: Número do programa " + row.substring(6, 10);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
