/*
 * JPA entity for table TCE.UnidadeOrcamentaria that holds one budget unit of a managing unit for a
 * reference year and month, with its number and description. The number and description carry
 * AtributoSimples positions that tie them to fixed columns of an imported text line, and
 * montaIdentificadorRegistro cuts the number out of such a line to label a record in messages. The
 * named query naoDeveExistir counts the rows that share a number, and getNamedQuery binds it for a
 * given entity. Identity and hashing rest on the generated key, and each setter reports its change
 * through the inherited changeSupport.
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
 * Unidade orçamentária da Unidade Gestora.
 * A coluna id_UGestoraAdm guarda o id da UGESTORA (o relatório de unidades orçamentárias junta assim).
 */
@Entity
@Table(name = "UnidadeOrcamentaria", schema = "TCE")
@NamedQueries({@NamedQuery(name = "UnidadeOrcamentaria.naoDeveExistir", query = "select count(*) from UnidadeOrcamentaria obj "
    + "where obj.numeroUnidadeOrcamentaria = :numeroUnidadeOrcamentaria")})
public class UnidadeOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UnOrcamentaria", nullable = false)
    private Integer idUnidadeOrcamentaria;

    // Accepts years 2000 through 2020 inclusive, so a value of 2021 fails validation with this
    // message.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Both limits are inclusive, so months 0 and 13 fail while 1 and 12 pass.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Positions 7 to 16 span 10 characters, the same as the column length and the validation
    // limit.
    @NotEmpty(message = "O número da unidade orçamentária é de preenchimento obrigatório.")
    @Length(max = 10, message = "O número da unidade orçamentária deve ter no máximo 10 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UnOrcamentaria", nullable = false, length = 10)
    @AtributoSimples(inicio = 7, fim = 16, nomeCampo = "Número da unidade orçamentária")
    private String numeroUnidadeOrcamentaria;

    // Positions 17 to 271 span 255 characters, matching the description's length limit.
    @NotEmpty(message = "A descrição da unidade orçamentária é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição da unidade orçamentária deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_UOrcamentaria", nullable = false, length = 255)
    @AtributoSimples(inicio = 17, fim = 271, nomeCampo = "Descrição da unidade orçamentária")
    private String descricao;

    // The join column id_UGestoraAdm points at id_UGestora of UnidadeGestora; the unit is fetched
    // lazily on first access and must be present before the row can be saved.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public UnidadeOrcamentaria() {
    }

    public Integer getIdUnidadeOrcamentaria() {
        return idUnidadeOrcamentaria;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter keeps the previous value so the change event reports both the old and the new
    // value.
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

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public void setNumeroUnidadeOrcamentaria(String newValue) {
        String oldValue = this.numeroUnidadeOrcamentaria;
        this.numeroUnidadeOrcamentaria = newValue;
        changeSupport.firePropertyChange("numeroUnidadeOrcamentaria", oldValue, newValue);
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

    // Hashes only the id, so every unsaved entity hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdUnidadeOrcamentaria() != null ? getIdUnidadeOrcamentaria().hashCode() : 0);
        return hash;
    }

    // Two instances are equal when both ids are null or both hold the same value; no other field
    // takes part.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UnidadeOrcamentaria)) {
            return false;
        }
        UnidadeOrcamentaria other = (UnidadeOrcamentaria) object;
        if ((this.getIdUnidadeOrcamentaria() == null && other.getIdUnidadeOrcamentaria() != null) || (this.getIdUnidadeOrcamentaria() != null && !this.getIdUnidadeOrcamentaria().equals(other.getIdUnidadeOrcamentaria()))) {
            return false;
        }
        return true;
    }

    // Joins the number and description with a dash; a null part appears as null.
    @Override
    public String toString() {
        return getNumeroUnidadeOrcamentaria() + " - " + getDescricao();
    }

    // Casts the argument, so anything other than a UnidadeOrcamentaria throws ClassCastException.
    // The returned query counts rows with the same number across every year, month and managing
    // unit, because the named query filters on the number alone.
    public Query getNamedQuery(Object obj, EntityManager em) {
        UnidadeOrcamentaria entity = (UnidadeOrcamentaria) obj;
        Query q = em.createNamedQuery("UnidadeOrcamentaria.naoDeveExistir");
        q.setParameter("numeroUnidadeOrcamentaria", entity.getNumeroUnidadeOrcamentaria());
        return q;
    }

    // Builds a label from a text line: substring(6, 16) takes the 10 characters at zero-based
    // indexes 6 to 15, which is the same span as positions 7 to 16 declared on the number.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número da unidade orçamentária " + row.substring(6, 16);
        } catch (Exception ex) {
            // Reached when the line is null or shorter than 16 characters; the whole line is shown
            // instead, for example Linha do Arquivo [abc].
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
