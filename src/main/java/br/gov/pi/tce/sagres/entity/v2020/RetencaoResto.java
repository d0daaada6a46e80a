/*
 * Maps a retention withheld on a payment of a carried-over commitment, or on the reversal of such
 * a payment, to TCE.RetencaoResto. An import line supplies four transient key fields (year, budget
 * unit, commitment number, installment) annotated with PagamentoResto property paths. The same
 * line also supplies the value in columns 38 to 53, the retention type in 54 to 55 and the posting
 * type in 56. getNamedQuery counts rows with the same payment, retention type and posting type.
 * inicializaTransientes refills the key fields from a linked payment, and
 * montaIdentificadorRegistro labels a raw line from fixed column ranges.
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
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Retenção sobre pagamento (ou estorno de pagamento) de resto a pagar.
 */
@Entity
@Table(name = "RetencaoResto", schema = "TCE")
@NamedQueries({@NamedQuery(name = "RetencaoResto.naoDeveExistir", query = "select count(*) from RetencaoResto obj "
    + "where obj.pagamentoResto = :pagamentoResto and obj.tipoRetencao = :tipoRetencao "
    + "and obj.tipoRetencaoLancada = :tipoRetencaoLancada")})
public class RetencaoResto extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database generates the id on insert; hashCode and equals compare only this value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RetencaoRestos", nullable = false)
    private Integer idRetencaoRestos;

    // Bean validation accepts years 2000 to 2020 inclusive and rejects null.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Only months 1 to 12 pass validation.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Nullable, as is pagamentoRestoEstorno below, and toString falls back to the reversal when
    // this is null. It carries @MapeamentoIndireto and no columns of its own, while the four
    // transient fields below name PagamentoResto as their target class.
    @JoinColumn(name = "id_PagamentosRestos", referencedColumnName = "id_PagamentosRestos")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private PagamentoResto pagamentoResto;

    // Transient, so never persisted; the four import columns 7 to 10 hold the commitment year,
    // read through restoInscrito.ano.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = PagamentoResto.class, mapeamento = "restoInscrito.ano", nomeCampo = "Ano do empenho")
    private Short ano;

    // Columns 11 to 20 give ten characters mapped through restoInscrito.unidadeOrcamentaria.
    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = PagamentoResto.class, mapeamento = "restoInscrito.unidadeOrcamentaria", nomeCampo = "Unidade orçamentária do empenho")
    private String unidadeOrcamentaria;

    // Columns 21 to 30 are the same range that montaIdentificadorRegistro reads with substring(20,
    // 30).
    @Transient
    @AtributoChave(inicio = 21, fim = 30, classeAlvo = PagamentoResto.class, mapeamento = "restoInscrito.numeroEmpenho", nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // Unlike the three fields above, this path points at the payment itself rather than through
    // restoInscrito.
    @Transient
    @AtributoChave(inicio = 31, fim = 37, classeAlvo = PagamentoResto.class, mapeamento = "numeroParcela", nomeCampo = "Número da parcela")
    private String numeroParcela;

    // There is no setter, so only the persistence provider fills this field, and the
    // duplicate-check query ignores it.
    @JoinColumn(name = "id_PagamentoRestoEstorno", referencedColumnName = "id_PagamentoRestoEstorno")
    @ManyToOne(fetch = FetchType.LAZY)
    private PagamentoRestoEstorno pagamentoRestoEstorno;

    // Import columns 54 to 55, with TipoRetencao as target class, numero as the mapped property
    // and Short as its parameter type.
    @NotNull(message = "O tipo de retenção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoRetencao", referencedColumnName = "id_TipoRetencao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 54, fim = 55, classeAlvo = TipoRetencao.class, mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Tipo da retenção")
    private TipoRetencao tipoRetencao;

    // A single import column, 56, with TipoRetencaoLancada as target class and Integer as the
    // parameter type.
    @NotNull(message = "O tipo do lançamento da retenção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoRetencaoLancada", referencedColumnName = "id_TipoRetencaoLancada", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 56, fim = 56, classeAlvo = TipoRetencaoLancada.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Tipo do lançamento da retenção")
    private TipoRetencaoLancada tipoRetencaoLancada;

    // Import columns 38 to 53 span 16 characters; the column stores the value with scale 2.
    @NotNull(message = "O valor da retenção é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Retencao", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 38, fim = 53, nomeCampo = "Valor da retenção")
    @Somar
    private BigDecimal valorRetencao;

    // Up to 60 characters, with no import columns and only a setter.
    @Column(name = "nu_Chave", length = 60)
    private String numeroChave;

    public RetencaoResto() {
    }

    public Integer getIdRetencaoRestos() {
        return idRetencaoRestos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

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

    public PagamentoResto getPagamentoResto() {
        return pagamentoResto;
    }

    public void setPagamentoResto(PagamentoResto pagamentoResto) {
        PagamentoResto oldValue = this.pagamentoResto;
        this.pagamentoResto = pagamentoResto;
        changeSupport.firePropertyChange("pagamentoResto", oldValue, pagamentoResto);
    }

    public PagamentoRestoEstorno getPagamentoRestoEstorno() {
        return pagamentoRestoEstorno;
    }

    public TipoRetencao getTipoRetencao() {
        return tipoRetencao;
    }

    public void setTipoRetencao(TipoRetencao tipoRetencao) {
        TipoRetencao oldValue = this.tipoRetencao;
        this.tipoRetencao = tipoRetencao;
        changeSupport.firePropertyChange("tipoRetencao", oldValue, tipoRetencao);
    }

    public TipoRetencaoLancada getTipoRetencaoLancada() {
        return tipoRetencaoLancada;
    }

    public void setTipoRetencaoLancada(TipoRetencaoLancada tipoRetencaoLancada) {
        TipoRetencaoLancada oldValue = this.tipoRetencaoLancada;
        this.tipoRetencaoLancada = tipoRetencaoLancada;
        changeSupport.firePropertyChange("tipoRetencaoLancada", oldValue, tipoRetencaoLancada);
    }

    public BigDecimal getValorRetencao() {
        return valorRetencao;
    }

    public void setValorRetencao(BigDecimal valorRetencao) {
        BigDecimal oldValue = this.valorRetencao;
        this.valorRetencao = valorRetencao;
        changeSupport.firePropertyChange("valorRetencao", oldValue, valorRetencao);
    }

    public void setNumeroChave(String numeroChave) {
        String oldValue = this.numeroChave;
        this.numeroChave = numeroChave;
        changeSupport.firePropertyChange("numeroChave", oldValue, numeroChave);
    }

    public Short getAno() {
        return ano;
    }

    public String getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public String getNumeroParcela() {
        return numeroParcela;
    }

    @Override
    public int hashCode() {
        // An instance without an id hashes to 0, which agrees with equals since such an instance
        // equals only itself.
        return (getIdRetencaoRestos() != null ? getIdRetencaoRestos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RetencaoResto)) {
            return false;
        }
        RetencaoResto other = (RetencaoResto) object;
        // Integer.equals returns false when the other id is null, so a saved instance never equals
        // an unsaved one.
        return this.getIdRetencaoRestos() != null && this.getIdRetencaoRestos().equals(other.getIdRetencaoRestos());
    }

    @Override
    public String toString() {
        if (getPagamentoResto() != null) {
            return "Ref. ao pagamento de resto: " + getPagamentoResto().toString();
        }
        // When both links are null, this prints "Ref. ao estorno do pagamento de resto: null",
        // because string concatenation renders null as text.
        return "Ref. ao estorno do pagamento de resto: " + getPagamentoRestoEstorno();
    }

    // Casts obj, so any argument that is not a RetencaoResto throws ClassCastException.
    public Query getNamedQuery(Object obj, EntityManager em) {
        RetencaoResto entity = (RetencaoResto) obj;
        Query q = em.createNamedQuery("RetencaoResto.naoDeveExistir");
        // All three parameters come from the entity as given; a retention on a reversal with the
        // same types is counted by payment alone.
        q.setParameter("pagamentoResto", entity.getPagamentoResto());
        q.setParameter("tipoRetencao", entity.getTipoRetencao());
        q.setParameter("tipoRetencaoLancada", entity.getTipoRetencaoLancada());
        return q;
    }

    public void inicializaTransientes() {
        // Does nothing when no payment is linked, leaving the four key fields as they were.
        if (pagamentoResto != null) {
            // Asks the payment to fill its own transient values first, then copies the four keys
            // it exposes.
            pagamentoResto.inicializaTransientes();
            ano = pagamentoResto.getAno();
            unidadeOrcamentaria = pagamentoResto.getUnidadeOrcamentaria();
            numeroEmpenho = pagamentoResto.getNumeroEmpenho();
            numeroParcela = pagamentoResto.getNumeroParcela();
        }
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(20, 30), substring(30, 37) and substring(53, 55) are the zero-based forms
            // of columns 21 to 30, 31 to 37 and 54 to 55. A line needs at least 55 characters to
            // avoid the fallback.
            return " Id: Número do empenho " + row.substring(20, 30) + ", Número da parcela " + row.substring(30, 37)
                    + ", Tipo da retenção " + row.substring(53, 55);
        } catch (Exception ex) {
            // A short line or a null row lands here, and the label echoes the raw line instead.
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
