/*
 * Maps one payment installment of an Empenho to the TCE.Pagamento table and describes how such a
 * record is read from a fixed-width text row. Fields marked AtributoSimples take their value from
 * the given column ranges. The three transient AtributoChave fields carry Empenho properties named
 * by their mapeamento paths. inicializaTransientes fills those fields from an Empenho that is
 * already set, getNamedQuery builds a count of rows with the same empenho and numeroParcela, and
 * montaIdentificadorRegistro labels a row in messages. Setters report each change through the
 * inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Pagamento (parcela) de empenho; o valor pago está nos itens (ItemPagamento).
 */
@Entity
@Table(name = "Pagamento", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Pagamento.naoDeveExistir", query = "select count(*) from Pagamento obj "
    + "where obj.empenho = :empenho and obj.numeroParcela = :numeroParcela")})
public class Pagamento extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Pagamentos", nullable = false)
    private Integer idPagamentos;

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

    // Required, and fetched lazily, so reading its properties may load it from the database. It
    // declares no column range; the transient fields below that target Empenho do.
    @NotNull(message = "O empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Empenhos", referencedColumnName = "id_Empenhos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Empenho empenho;

    // Not persisted. Columns 7–10 hold four characters. The mapeamento paths of this field and the
    // next two match the getters that inicializaTransientes reads, so changing one means changing
    // the other.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = Empenho.class, mapeamento = "ano", nomeCampo = "Ano do empenho")
    private Short ano;

    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = Empenho.class, mapeamento = "dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria", nomeCampo = "Unidade orçamentária do empenho")
    private String numeroUnidadeOrcamentaria;

    // Columns 21–27 give seven characters, the same span montaIdentificadorRegistro cuts with
    // substring(20, 27).
    @Transient
    @AtributoChave(inicio = 21, fim = 27, classeAlvo = Empenho.class, mapeamento = "numeroEmpenho", nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // Columns 28–34 give seven characters, which matches the column length of 7.
    @NotEmpty(message = "O número da parcela é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Parcela", nullable = false, length = 7)
    @AtributoSimples(inicio = 28, fim = 34, nomeCampo = "Número da parcela")
    private String numeroParcela;

    // Columns 35–42 give eight characters.
    @NotNull(message = "A data do pagamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Pagamento", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @AtributoSimples(inicio = 35, fim = 42, nomeCampo = "Data do pagamento")
    private Date dataPagamento;

    // Valor do pagamento do modelo anterior (lido por ConsultaRelatorio.DEMONSTRATIVO_DESPESA_PAGA_FONTE_RECURSO);
    // o valor pago fica nos itens.
    @Column(name = "vl_Pagamento", precision = 23, scale = 2)
    private BigDecimal valorPagamento;

    // This is the inverse side (mappedBy), so editing this list alone does not change
    // ItemPagamento rows. getSomatorioItemPagamento sums it.
    @OneToMany(mappedBy = "pagamento")
    private List<ItemPagamento> itemPagamentoList;

    public Pagamento() {
    }

    public Integer getIdPagamentos() {
        return idPagamentos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Stores the new value, then reports the old and new values through changeSupport. The other
    // setters follow the same pattern.
    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Empenho getEmpenho() {
        return empenho;
    }

    public void setEmpenho(Empenho empenho) {
        Empenho oldValue = this.empenho;
        this.empenho = empenho;
        changeSupport.firePropertyChange("empenho", oldValue, empenho);
    }

    public String getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(String numeroParcela) {
        String oldValue = this.numeroParcela;
        this.numeroParcela = numeroParcela;
        changeSupport.firePropertyChange("numeroParcela", oldValue, numeroParcela);
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        Date oldValue = this.dataPagamento;
        this.dataPagamento = dataPagamento;
        changeSupport.firePropertyChange("dataPagamento", oldValue, dataPagamento);
    }

    public Short getAno() {
        return ano;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    /**
     * Soma dos valores dos itens do pagamento (zero quando não há itens).
     */
    public BigDecimal getSomatorioItemPagamento() {
        // Items whose value is null are skipped instead of failing. For example, values 10.00,
        // null and 5.50 give 15.50.
        BigDecimal total = BigDecimal.ZERO;
        if (itemPagamentoList != null) {
            for (ItemPagamento item : itemPagamentoList) {
                if (item.getValorPagamento() != null) {
                    total = total.add(item.getValorPagamento());
                }
            }
        }
        return total;
    }

    @Override
    public int hashCode() {
        // Every unsaved instance hashes to 0, and the hash changes once the identity column
        // assigns an id. An instance put in a hash set before it is persisted is then not found
        // there afterwards.
        return (getIdPagamentos() != null ? getIdPagamentos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Pagamento)) {
            return false;
        }
        Pagamento other = (Pagamento) object;
        return this.getIdPagamentos() != null && this.getIdPagamentos().equals(other.getIdPagamentos());
    }

    @Override
    public String toString() {
        // Reading the empenho number may load the lazy Empenho.
        return "No. Parcela: " + getNumeroParcela()
                + (getEmpenho() != null ? " No. Empenho: " + getEmpenho().getNumeroEmpenho() : "");
    }

    // obj is cast, so any other type throws ClassCastException. The query is returned without
    // being run; as a count, it yields 0 when no Pagamento has both this empenho and this
    // numeroParcela.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Pagamento entity = (Pagamento) obj;
        Query q = em.createNamedQuery("Pagamento.naoDeveExistir");
        q.setParameter("empenho", entity.getEmpenho());
        q.setParameter("numeroParcela", entity.getNumeroParcela());
        return q;
    }

    // With no empenho, the transient fields keep their current values. Otherwise all three are
    // overwritten from the Empenho, and the unit number comes from its dotacao's unidade
    // orçamentária.
    public void inicializaTransientes() {
        if (empenho != null) {
            ano = empenho.getAno();
            numeroUnidadeOrcamentaria = empenho.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();
            numeroEmpenho = empenho.getNumeroEmpenho();
        }
    }

    // substring is 0-based and end-exclusive, so (20, 27) covers columns 21–27 and (27, 34) covers
    // columns 28–34, the ranges of numeroEmpenho and numeroParcela. A row shorter than 34
    // characters throws and falls back to quoting the whole row; a null row gives "Linha do
    // Arquivo [null]".
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 27) + ", Número da parcela " + row.substring(27, 34);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
