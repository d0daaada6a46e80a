/*
 * JPA entity for an amount withheld from a payment, which is also filled from fixed-width text
 * rows through the import annotations on its fields. Each annotation gives a column range: key
 * columns locate the owning Pagamento, simple columns carry the value, and direct columns resolve
 * the retention type and the launched type by their codes. inicializaTransientes copies the key
 * values back out of a loaded Pagamento. getNamedQuery builds a count query over the same key.
 * montaIdentificadorRegistro labels a row for messages, and most setters notify listeners through
 * changeSupport, which comes from EntityTCE.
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

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

/**
 * The database allows one row per combination of payment, retention type and launched type. The
 * named query counts rows that match those three plus the reference year. It also compares the
 * empenho number and budget unit number reached through pagamento, which adds joins to the query.
 */
@Entity
@Table(
        name = "Retencao", 
        schema = "TCE", 
        uniqueConstraints = {
            @UniqueConstraint(columnNames = {"id_Pagamentos", "id_TipoRetencao", "id_TipoRetencaoLancada"})
        }
)
@NamedQueries(
        @NamedQuery(name = "Retencao.naoDeveExistir",
                query =
                "SELECT count(*) FROM Retencao AS obj "
                + "WHERE obj.pagamento = :pagamento "
                + "AND obj.tipoRetencao = :tipoRetencao "
                + "AND obj.tipoRetencaoLancada = :tipoRetencaoLancada "
                + "AND obj.anoReferencia = :anoReferencia "
                + "AND obj.pagamento.empenho.numeroEmpenho = :numeroEmpenho "
                + "AND obj.pagamento.empenho.dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria = :numeroUnidadeOrcamentaria")
)
public class Retencao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this on insert, so it stays null on new instances until they are
    // persisted; equals depends on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Retencao", nullable = false)
    private Integer idRetencao;
    // Bean Validation rejects years outside 2000 to 2020 inclusive, so a 2021 row fails validation
    // before persisting.
    @Range(min = 2000L, max = 2020L, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;
    @Range(min = 1L, max = 12L, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;
   @NotNull(message = "O pagamento é de preenchimento obrigatório.")
   @JoinColumn(name = "id_Pagamentos", referencedColumnName = "id_Pagamentos", nullable = false)
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   @ForeignKey(name = "FK_RETENCAO_PAGAMENTO")
   @MapeamentoIndireto
    private Pagamento pagamento;
    
    // Transient, so never stored. Each key annotation pairs a column range of the input row with a
    // property path on Pagamento. Together the four key fields name the payment: year, budget
    // unit, empenho number and installment.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, mapeamento = "empenho.ano", classeAlvo = Pagamento.class, nomeCampo = "Ano do Empenho")
    private Short ano;
    @Transient
    @AtributoChave(inicio = 21, fim = 27, mapeamento = "empenho.numeroEmpenho", classeAlvo = Pagamento.class, nomeCampo = "Número do Empenho")
    private String numeroEmpenho;
    @Transient
    @AtributoChave(inicio = 11, fim = 20, mapeamento = "empenho.dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria", classeAlvo = Pagamento.class, nomeCampo = "Unidade Orcamentaria do Empenho")
    private String numeroUnidadeOrcamentaria;
    @Transient
    @AtributoChave(inicio = 28, fim = 34, mapeamento = "numeroParcela", classeAlvo = Pagamento.class, nomeCampo = "Número da parcela de pagamento")
    private String numeroParcela;

    // The value occupies columns 35 to 50, sixteen characters. It is stored with precision 23 and
    // scale 2, so it keeps two decimal places.
    @NotNull(message = "O valor da retenção é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Retencao", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 35, fim = 50, nomeCampo = "Valor da retenção")
    @Somar
    private BigDecimal valorRetencao;
    // Resolved from the two-character code in columns 51 to 52, read as a Short and matched
    // against TipoRetencao.numero.
    @NotNull(message = "O tipo de retenção é de preenchimento obrigatório.")
   @JoinColumn(name = "id_TipoRetencao", referencedColumnName = "id_TipoRetencao", nullable = false)
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   @ForeignKey(name = "FK_RAO_TIPO_RETENCAO")
    @MapeamentoDireto(classeAlvo = TipoRetencao.class, inicio = 51, fim = 52, 
                        mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Código do tipo de retenção.")
    private TipoRetencao tipoRetencao;
    // Resolved from the single column 53, read as an Integer and matched against
    // TipoRetencaoLancada.numero.
    @NotNull(message = "O tipo do lançamento retenção é de preenchimento obrigatório.")
   @JoinColumn(name = "id_TipoRetencaoLancada", referencedColumnName = "id_TipoRetencaoLancada", nullable = false)
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   @ForeignKey(name = "FK_RETENCAO_TIPO_LANCADA")
   @MapeamentoDireto(classeAlvo = TipoRetencaoLancada.class,  inicio = 53, fim = 53, 
                      mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Código do tipo de retenção lançada.")
    private TipoRetencaoLancada tipoRetencaoLancada;

    // The only optional association. toString falls back to it when no payment is set.
    @JoinColumn(name = "id_PagamentoEstorno", referencedColumnName = "id_PagamentoEstorno")
  @ManyToOne(fetch = FetchType.LAZY)
  @ForeignKey(name = "FK_RAO_PAG_ESTORNO")
    private PagamentoEstorno pagamentoEstorno;
    // Required, but it has no import annotation, so something else must set it before validation
    // passes.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
   @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
  @ForeignKey(name = "FK_RAO_UN_GESTORA")
    private UnidadeGestora unidadeGestora;

    public Retencao() {
    }

    public Retencao(Integer idRetencao) {
        this.idRetencao = idRetencao;
    }

    // Sets no associations, so the instance fails the NotNull checks until the payment, both types
    // and the unidade gestora are assigned.
    public Retencao(Integer idRetencao, Short dtAnoReferencia, Short dtMesReferencia, BigDecimal vlRetencao) {
        this.idRetencao = idRetencao;
        this.anoReferencia = dtAnoReferencia;
        this.mesReferencia = dtMesReferencia;
        this.valorRetencao = vlRetencao;
    }

    public Integer getIdRetencao() {
        return idRetencao;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public BigDecimal getValorRetencao() {
        return valorRetencao;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public TipoRetencao getTipoRetencao() {
        return tipoRetencao;
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public PagamentoEstorno getPagamentoEstorno() {
        return pagamentoEstorno;
    }

    public void setIdRetencao(Integer idRetencao) {
        this.idRetencao = idRetencao;
    }

    // Stores the new value first and then fires the event with the old and new values, so
    // listeners read the updated field.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public void setValorRetencao(BigDecimal newValue) {
        BigDecimal oldValue = this.valorRetencao;
        this.valorRetencao = newValue;
        changeSupport.firePropertyChange("valorRetencao", oldValue, newValue);
    }

    public void setPagamento(Pagamento newValue) {
        Pagamento oldValue = this.pagamento;
        this.pagamento = newValue;
        changeSupport.firePropertyChange("pagamento", oldValue, newValue);
    }

    public void setTipoRetencao(TipoRetencao newValue) {
        TipoRetencao oldValue = this.tipoRetencao;
        this.tipoRetencao = newValue;
        changeSupport.firePropertyChange("tipoRetencao", oldValue, newValue);
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public void setPagamentoEstorno(PagamentoEstorno newValue) {
        PagamentoEstorno oldValue = this.pagamentoEstorno;
        this.pagamentoEstorno = newValue;
        changeSupport.firePropertyChange("pagamentoEstorno", oldValue, newValue);
    }

    // Setters of the transient key fields fire no property change event, unlike the persisted
    // fields.
    public String getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(String numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public void setNumeroEmpenho(String numeroEmpenho) {
        this.numeroEmpenho = numeroEmpenho;
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        this.ano = ano;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public void setNumeroUnidadeOrcamentaria(String numeroUnidadeOrcamentaria) {
        this.numeroUnidadeOrcamentaria = numeroUnidadeOrcamentaria;
    }

    public TipoRetencaoLancada getTipoRetencaoLancada() {
        return tipoRetencaoLancada;
    }

    public void setTipoRetencaoLancada(TipoRetencaoLancada newValue) {
        TipoRetencaoLancada oldValue = this.tipoRetencaoLancada;
        this.tipoRetencaoLancada = newValue;
        changeSupport.firePropertyChange("tipoRetencaoLancada", oldValue, newValue);
    }


    // Identity depends only on the database id. Two unsaved instances are never equal, even with
    // identical data, and an instance with a null id equals only itself.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Retencao other = (Retencao) obj;

        if (this.getIdRetencao() != null && other.getIdRetencao() != null) {
            //A comparação de chave primária
            return this.getIdRetencao().equals(other.getIdRetencao());
        } else {
            return false;
        }

    }

    // Built from pagamento and tipoRetencao rather than the id, so the hash does not change when
    // the database assigns the id on persist. Both null gives 37 * (37 * 7) = 9583.
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.pagamento != null ? this.pagamento.hashCode() : 0);
        hash = 37 * hash + (this.tipoRetencao != null ? this.tipoRetencao.hashCode() : 0);
        return hash;
    }

    // If pagamento is null, pagamentoEstorno must be set, otherwise the call throws
    // NullPointerException.
    @Override
    public String toString() {
        if (this.getPagamento() != null) {
            return "Ref. ao pagamento: " + this.getPagamento().toString();
        }
        return "Ref. ao Estorno do pagamento: " + this.getPagamentoEstorno().toString();
    }

    // The caller runs the query and reads the count of existing rows with the same key. obj must
    // be a Retencao, or the cast throws ClassCastException.
    public Query getNamedQuery(Object obj, EntityManager em) {

        Retencao entity = (Retencao) obj;
        Query q = em.createNamedQuery("Retencao.naoDeveExistir");

        q.setParameter("pagamento", entity.getPagamento());
        q.setParameter("tipoRetencao", entity.getTipoRetencao());
        q.setParameter("tipoRetencaoLancada", entity.getTipoRetencaoLancada());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        // Requires pagamento, its empenho, dotacao and unidade orcamentaria to be non-null. Any
        // null link throws NullPointerException before the query is returned.
        q.setParameter("numeroEmpenho", entity.getPagamento().getEmpenho().getNumeroEmpenho());
        q.setParameter("numeroUnidadeOrcamentaria", entity.getPagamento().getEmpenho().getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria());

        return q;
    }

    // Fills the transient key fields from an already linked payment, so an entity loaded from the
    // database shows the same key values an imported row would carry. With no payment, the fields
    // keep their current values.
    public void inicializaTransientes() {
        if (pagamento != null) {
            numeroParcela = pagamento.getNumeroParcela();
            // Walks pagamento.empenho and, two lines below, empenho.dotacao.unidadeOrcamentaria; a
            // null link there throws NullPointerException.
            numeroEmpenho = pagamento.getEmpenho().getNumeroEmpenho();
            ano = pagamento.getEmpenho().getAno();
            numeroUnidadeOrcamentaria = pagamento.getEmpenho().getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();
        }
    }

    // Converts the annotations' 1-based inclusive columns to substring's 0-based, end-exclusive
    // indexes. Columns 21 to 27 become substring(20, 27), 28 to 34 become (27, 34), and 51 to 52
    // become (50, 52). A row shorter than 52 characters, or a null row, throws; the catch then
    // returns the raw row text, which is "null" for a null row.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 27) + ", número da parcela " + row.substring(27, 34) + ", Tipo da retenção " + row.substring(50,52);
        } catch (Exception ex) {
            return "Linha do Arquivo ["+row+"]";
        }
    }

}
