/*
 * Maps a budget action of the Unidade Gestora to table TCE.Acao, with bean-validation limits and
 * fixed-position annotations that read each field from a file line. Each setter keeps the old
 * value and fires a property change through the inherited changeSupport, so bound listeners see
 * every edit. Identity rests on the generated id alone. getNamedQuery and
 * montaIdentificadorRegistro give a duplicate count and a readable label for a file line.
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
 * Ação orçamentária (projeto, atividade ou operação especial) da Unidade Gestora.
 */
@Entity
@Table(name = "Acao", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Acao.naoDeveExistir", query = "select count(*) from Acao obj "
    + "where obj.numero = :numero and obj.tipoAcao = :tipoAcao")})
public class Acao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert; it stays null until then, which hashCode
    // and equals rely on.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Acao", nullable = false)
    private Integer idAcao;

    // Accepted years run from 2000 to 2020 inclusive; 2021 fails with the message shown.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Months 1 to 12 only, so a month 13 value fails validation.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Columns 7 to 12 of a line give six characters, the same span montaIdentificadorRegistro
    // reads with substring(6, 12).
    @NotEmpty(message = "O número da ação é de preenchimento obrigatório.")
    @Length(max = 6, message = "O número da ação deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Acao", nullable = false, length = 6)
    @AtributoSimples(inicio = 7, fim = 12, nomeCampo = "Número da ação")
    private String numero;

    // Columns 14 to 268 hold 255 characters, matching the column length.
    @NotEmpty(message = "A descrição da ação é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição da ação deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Acao", nullable = false, length = 255)
    @AtributoSimples(inicio = 14, fim = 268, nomeCampo = "Descrição da ação")
    private String descricao;

    // Column 13 is looked up as the TipoAcao whose numero equals that one-character text;
    // montaIdentificadorRegistro reads the same character with substring(12, 13).
    @NotNull(message = "O tipo da ação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoAcao", referencedColumnName = "id_TipoAcao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 13, fim = 13, classeAlvo = TipoAcao.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Tipo da ação")
    private TipoAcao tipoAcao;

    // Has no file position, so the caller must set it before validation, which rejects null.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    // No-argument constructor required by JPA.
    public Acao() {
    }

    public Integer getIdAcao() {
        return idAcao;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Stores first, then fires with old and new values; the other setters follow the same order.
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

    public String getNumero() {
        return numero;
    }

    public void setNumero(String newValue) {
        String oldValue = this.numero;
        this.numero = newValue;
        changeSupport.firePropertyChange("numero", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public TipoAcao getTipoAcao() {
        return tipoAcao;
    }

    public void setTipoAcao(TipoAcao newValue) {
        TipoAcao oldValue = this.tipoAcao;
        this.tipoAcao = newValue;
        changeSupport.firePropertyChange("tipoAcao", oldValue, newValue);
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
        // Unsaved entities hash to 0; a saved one with id 42 hashes to 42, since Integer.hashCode
        // returns the value itself.
        int hash = 0;
        hash += (getIdAcao() != null ? getIdAcao().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Acao)) {
            return false;
        }
        Acao other = (Acao) object;
        // Two unsaved instances are equal to each other, and a saved one equals any Acao with the
        // same id, whatever its other fields hold.
        if ((this.getIdAcao() == null && other.getIdAcao() != null) || (this.getIdAcao() != null && !this.getIdAcao().equals(other.getIdAcao()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows number and description joined by " - "; a null field prints as "null".
        return getNumero() + " - " + getDescricao();
    }

    // The count filters only by number and tipoAcao, not by year or Unidade Gestora; a result
    // above zero means the pair already exists.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Acao entity = (Acao) obj;
        Query q = em.createNamedQuery("Acao.naoDeveExistir");
        q.setParameter("numero", entity.getNumero());
        q.setParameter("tipoAcao", entity.getTipoAcao());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // A line shorter than 13 characters makes substring throw, and the whole line is shown
            // instead.
            return " Id: Número da ação " + row.substring(6, 12) + ", Tipo da ação " + row.substring(12, 13);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
