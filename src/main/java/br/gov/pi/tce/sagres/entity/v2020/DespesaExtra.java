/*
 * Maps a monthly extra-budget expense entry, or its reversal, of an administrative management unit
 * to TCE.DespesaExtra, and declares through import annotations the start and end positions of each
 * field in a line of an imported file. The same six values form the table's unique constraint and
 * the naoDeveExistir count query, which getNamedQuery binds from an entity so a caller can count
 * stored rows with the same key. inicializaTransientes copies the unit number from the loaded
 * association into a transient field, and montaIdentificadorRegistro labels a raw line for
 * messages. Equality and hashing use the id for saved rows and object identity for unsaved ones.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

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
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Lançamento mensal (ou estorno) de despesa extraorçamentária, por item de despesa extra do TCE.
 */
@Entity
@Table(name = "DespesaExtra", schema = "TCE", uniqueConstraints
        = @UniqueConstraint(columnNames = {"id_CodDespesasExtra", "dt_AnoReferencia", "dt_MesReferencia",
        "id_ElencoContas", "id_AtualizacaoDespExtra", "id_UGestoraAdm"}))
@NamedQueries({@NamedQuery(name = "DespesaExtra.naoDeveExistir", query = "select count(*) from DespesaExtra obj where "
    + "obj.codigoDespesaExtra = :codigoDespesaExtra and obj.unidadeGestoraAdm = :unidadeGestoraAdm and "
    + "(obj.planoConta = :planoConta or (obj.planoConta is null and :planoConta is null)) and "
    + "obj.tipoDespesaExtra = :tipoDespesaExtra and obj.anoReferencia = :anoReferencia and obj.mesReferencia = :mesReferencia")})
public class DespesaExtra extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_DespesaExtra", nullable = false)
    private Integer idDespesaExtra;

    // Years 2000 through 2020 inclusive pass bean validation.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Only months 1 to 12 pass here; unlike ConciliacaoBancaria, month 13 is rejected.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // The import mapping declares inicio 27 and fim 27 and names TipoRegistroDespExtra's numero,
    // typed Short, as the matched property; the field label gives 1 for a lançamento and 2 for an
    // estorno.
    @NotNull(message = "O tipo do registro da despesa extra é de preenchimento obrigatório.")
    @JoinColumn(name = "id_AtualizacaoDespExtra", referencedColumnName = "id_AtualizacaoDespExtra", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 27, fim = 27, classeAlvo = TipoRegistroDespExtra.class, mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Tipo do registro (1 lançamento, 2 estorno)")
    private TipoRegistroDespExtra tipoDespesaExtra;

    // Required and part of the unique key; its import mapping is marked indirect, and the unit
    // number that identifies it sits in the transient numeroUGAdm below.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestoraAdm", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private UnidadeGestoraAdm unidadeGestoraAdm;

    // Not persisted; within this class only inicializaTransientes assigns it, from the loaded
    // unit, and no setter exists. Its import mapping spans inicio 44 to fim 49 and names
    // UnidadeGestoraAdm's numeroUGAdm.
    @Transient
    @AtributoChave(inicio = 44, fim = 49, classeAlvo = UnidadeGestoraAdm.class, mapeamento = "numeroUGAdm", nomeCampo = "Número da unidade gestora")
    private String numeroUGAdm;

    // The import mapping spans inicio 50 to fim 57 and names CodigoDespesaExtra's codigoItemTCE,
    // typed String, as the matched property.
    @NotNull(message = "O item da despesa extra é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodDespesasExtra", referencedColumnName = "id_CodDespesasExtra", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 50, fim = 57, classeAlvo = CodigoDespesaExtra.class, mapeamento = "codigoItemTCE", typeParametroMapeamento = String.class, nomeCampo = "Código do item de despesa extra do TCE")
    private CodigoDespesaExtra codigoDespesaExtra;

    // The import mapping spans inicio 28 to fim 43, between the record type and the unit number;
    // the column keeps two decimals within precision 23.
    @NotNull(message = "O valor é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_LancamentoExtra", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 28, fim = 43, nomeCampo = "Valor mensal lançado")
    @Somar
    private BigDecimal valorLancamentoExtra;

    // Elenco de contas (a coluna entra na restrição única recriada por AtualizarUniqueConstraint)
    @JoinColumn(name = "id_ElencoContas", referencedColumnName = "id_ElencoContas", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 7, fim = 26, classeAlvo = PlanoConta.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Número da conta contábil")
    private PlanoConta planoConta;

    public DespesaExtra() {
    }

    // No setter exists for the id: JPA fills the annotated field from the identity column on
    // insert, so it stays null for an entry not yet saved.
    public Integer getIdDespesaExtra() {
        return idDespesaExtra;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter captures the old value, assigns, then fires the change, so a listener reading
    // the getter already sees the new value.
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

    public TipoRegistroDespExtra getTipoDespesaExtra() {
        return tipoDespesaExtra;
    }

    public void setTipoDespesaExtra(TipoRegistroDespExtra newValue) {
        TipoRegistroDespExtra oldValue = this.tipoDespesaExtra;
        this.tipoDespesaExtra = newValue;
        changeSupport.firePropertyChange("tipoDespesaExtra", oldValue, newValue);
    }

    public UnidadeGestoraAdm getUnidadeGestoraAdm() {
        return unidadeGestoraAdm;
    }

    public void setUnidadeGestoraAdm(UnidadeGestoraAdm newValue) {
        UnidadeGestoraAdm oldValue = this.unidadeGestoraAdm;
        this.unidadeGestoraAdm = newValue;
        changeSupport.firePropertyChange("unidadeGestoraAdm", oldValue, newValue);
    }

    public CodigoDespesaExtra getCodigoDespesaExtra() {
        return codigoDespesaExtra;
    }

    public void setCodigoDespesaExtra(CodigoDespesaExtra newValue) {
        CodigoDespesaExtra oldValue = this.codigoDespesaExtra;
        this.codigoDespesaExtra = newValue;
        changeSupport.firePropertyChange("codigoDespesaExtra", oldValue, newValue);
    }

    public BigDecimal getValorLancamentoExtra() {
        return valorLancamentoExtra;
    }

    public void setValorLancamentoExtra(BigDecimal newValue) {
        BigDecimal oldValue = this.valorLancamentoExtra;
        this.valorLancamentoExtra = newValue;
        changeSupport.firePropertyChange("valorLancamentoExtra", oldValue, newValue);
    }

    public PlanoConta getPlanoConta() {
        return planoConta;
    }

    public void setPlanoConta(PlanoConta newValue) {
        PlanoConta oldValue = this.planoConta;
        this.planoConta = newValue;
        changeSupport.firePropertyChange("planoConta", oldValue, newValue);
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    @Override
    public int hashCode() {
        // Saved rows hash by id; an unsaved one falls back to System.identityHashCode, in step
        // with equals, which makes an unsaved instance equal only to itself.
        return (getIdDespesaExtra() != null ? getIdDespesaExtra().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        // The same reference is always equal, which is the only way an unsaved instance can be
        // equal, since the id check below returns false when either id is null.
        if (this == object) {
            return true;
        }
        if (!(object instanceof DespesaExtra)) {
            return false;
        }
        DespesaExtra other = (DespesaExtra) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdDespesaExtra() == null || other.getIdDespesaExtra() == null) {
            return false;
        }
        return this.getIdDespesaExtra().equals(other.getIdDespesaExtra());
    }

    @Override
    public String toString() {
        // Example: type description "Lançamento", month 3 and year 2019 give "Tipo: Lançamento
        // Mês/Ano: 3/2019"; a null type leaves the text after "Tipo: " empty.
        return "Tipo: " + (getTipoDespesaExtra() != null ? getTipoDespesaExtra().getDescricao() : "") + " Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
    }

    // Binds the six unique-key values of obj into naoDeveExistir and returns the count query
    // without running it; obj must be a DespesaExtra or the cast throws ClassCastException.
    // Because "=" with a null parameter matches no row, the query's planoConta clause also matches
    // when both the stored and the given account are null, so an entry without an account is
    // compared with stored rows that also lack one.
    public Query getNamedQuery(Object obj, EntityManager em) {
        DespesaExtra entity = (DespesaExtra) obj;
        Query q = em.createNamedQuery("DespesaExtra.naoDeveExistir");
        q.setParameter("codigoDespesaExtra", entity.getCodigoDespesaExtra());
        q.setParameter("unidadeGestoraAdm", entity.getUnidadeGestoraAdm());
        q.setParameter("planoConta", entity.getPlanoConta());
        q.setParameter("tipoDespesaExtra", entity.getTipoDespesaExtra());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // With a null unit the field keeps whatever value it already held.
    public void inicializaTransientes() {
        if (unidadeGestoraAdm != null) {
            numeroUGAdm = unidadeGestoraAdm.getNumeroUGAdm();
        }
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 26) takes characters 7 through 26 of the line, the span planoConta's
            // mapping declares as inicio 7 and fim 26, and substring(26, 27) takes character 27,
            // the record type. A line shorter than 27 characters, or a null row, throws inside the
            // try and yields the raw-line label instead, for example "Linha do Arquivo [null]".
            return " Id: Número da Conta contábil " + row.substring(6, 26) + ", Tipo da despesa " + row.substring(26, 27);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
