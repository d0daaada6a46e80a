/*
 * Links a fund source code used by a managing unit to a fund source type from the TCE table,
 * stored in TCE.RelacionamentoFonteRecurso. Its annotations describe a fixed-width import line:
 * the UG code in columns 7 to 12, the TCE type in 13 to 22 and the description in 23 to 277.
 * getNamedQuery prepares a count of rows that already hold the same UG code.
 * montaIdentificadorRegistro labels a raw line from the same UG code columns. Each setter reports
 * its change through the inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;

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
 * Fonte de recurso da Unidade Gestora relacionada à fonte de recurso da tabela do TCE.
 */
@Entity
@Table(name = "RelacionamentoFonteRecurso", schema = "TCE")
@NamedQueries({@NamedQuery(name = "RelacionamentoFonteRecurso.naoDeveExistir", query = "select count(*) from RelacionamentoFonteRecurso obj "
    + "where obj.codigoFonteRecursoUG = :codigoFonteRecursoUG")})
public class RelacionamentoFonteRecurso extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database generates the id on insert; hashCode and equals compare only this value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RelacionamentoFonteRecurso", nullable = false)
    private Integer idRelacionamentoFonteRecurso;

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

    // Required, with at most 6 characters, which matches both the column length and the six import
    // columns 7 to 12 inclusive.
    @NotEmpty(message = "O código da fonte de recurso da UG é de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da fonte de recurso da UG deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_FonteRecursoUG", nullable = false, length = 6)
    @AtributoSimples(inicio = 7, fim = 12, nomeCampo = "Código da fonte de recurso da UG")
    private String codigoFonteRecursoUG;

    // Optional; import columns 23 to 277 span 255 characters, the same as the column length.
    @Length(max = 255, message = "A descrição da fonte de recurso da UG deve ter no máximo 255 caracteres.")
    @Column(name = "de_FonteRecursoUG", length = 255)
    @AtributoSimples(inicio = 23, fim = 277, nomeCampo = "Descrição da fonte de recurso da UG")
    private String descricaoFonteRecursoUG;

    // Annotated to come from import columns 13 to 22, with TipoFonteRecurso as target class,
    // numero as the mapped property and String as its parameter type. Both validation and the join
    // column require it.
    @NotNull(message = "A fonte de recurso do TCE é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoFonteRecursos", referencedColumnName = "id_TipoFonteRecursos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 13, fim = 22, classeAlvo = TipoFonteRecurso.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Fonte de recurso do TCE")
    private TipoFonteRecurso tipoFonteRecurso;

    // Has no import columns, yet both validation and the non-null join column require it.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public RelacionamentoFonteRecurso() {
    }

    public Integer getIdRelacionamentoFonteRecurso() {
        return idRelacionamentoFonteRecurso;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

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

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    public void setCodigoFonteRecursoUG(String newValue) {
        String oldValue = this.codigoFonteRecursoUG;
        this.codigoFonteRecursoUG = newValue;
        changeSupport.firePropertyChange("codigoFonteRecursoUG", oldValue, newValue);
    }

    public String getDescricaoFonteRecursoUG() {
        return descricaoFonteRecursoUG;
    }

    public void setDescricaoFonteRecursoUG(String newValue) {
        String oldValue = this.descricaoFonteRecursoUG;
        this.descricaoFonteRecursoUG = newValue;
        changeSupport.firePropertyChange("descricaoFonteRecursoUG", oldValue, newValue);
    }

    // This field has no getter; the setter still fires a change event with the previous type.
    public void setTipoFonteRecurso(TipoFonteRecurso newValue) {
        TipoFonteRecurso oldValue = this.tipoFonteRecurso;
        this.tipoFonteRecurso = newValue;
        changeSupport.firePropertyChange("tipoFonteRecurso", oldValue, newValue);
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
        int hash = 0;
        // Starts at 0 and adds the id's hash, so an instance without an id hashes to 0.
        hash += (getIdRelacionamentoFonteRecurso() != null ? getIdRelacionamentoFonteRecurso().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // There is no identity shortcut; the same object still compares equal because the id check
        // below matches it against itself.
        if (!(object instanceof RelacionamentoFonteRecurso)) {
            return false;
        }
        RelacionamentoFonteRecurso other = (RelacionamentoFonteRecurso) object;
        // Returns false only when this id is null and the other's is not, or when this id is set
        // and differs. So two instances that both lack an id compare equal, and so do two with id
        // 7.
        if ((this.getIdRelacionamentoFonteRecurso() == null && other.getIdRelacionamentoFonteRecurso() != null) || (this.getIdRelacionamentoFonteRecurso() != null && !this.getIdRelacionamentoFonteRecurso().equals(other.getIdRelacionamentoFonteRecurso()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the code alone when the description is null, as in "000100", or "000100 -
        // Recursos próprios" when it is present.
        return getCodigoFonteRecursoUG() + (getDescricaoFonteRecursoUG() != null ? " - " + getDescricaoFonteRecursoUG() : "");
    }

    // Casts obj, so any argument that is not a RelacionamentoFonteRecurso throws
    // ClassCastException; em is used only to create the query.
    public Query getNamedQuery(Object obj, EntityManager em) {
        RelacionamentoFonteRecurso entity = (RelacionamentoFonteRecurso) obj;
        // The named query counts rows with the given UG code across all units, so a result above
        // zero means the code is already stored.
        Query q = em.createNamedQuery("RelacionamentoFonteRecurso.naoDeveExistir");
        q.setParameter("codigoFonteRecursoUG", entity.getCodigoFonteRecursoUG());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 12) is the zero-based form of import columns 7 to 12, so for
            // "ABCDEF123456" it yields "123456".
            return " Id: Código da fonte de recurso da UG " + row.substring(6, 12);
        } catch (Exception ex) {
            // A line shorter than 12 characters throws StringIndexOutOfBoundsException, and a null
            // row throws NullPointerException. Both fall back to echoing the line, which prints as
            // null in the second case.
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
